package com.skt.tjuniorparents.ui.appcontrol;

import functions.Producer;

/**
 * Forwards the call to the main activity together with the bound popup.
 */
public final class ParentControlMainInvoker implements Producer {

    public final ParentControlMainActivity activity;
    public final AppControlPopup popup;

    public ParentControlMainInvoker(ParentControlMainActivity activity, AppControlPopup appControlPopup) {
        this.activity = activity;
        popup = appControlPopup;
    }

    @Override
    public final Object invoke() {
        return ParentControlMainActivity.handlePopupAction(activity, popup);
    }
}
