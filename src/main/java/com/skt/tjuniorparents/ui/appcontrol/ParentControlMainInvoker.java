package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

/**
 * Forwards the call to the main activity together with the bound popup.
 */
public final class ParentControlMainInvoker implements Function0 {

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
