/*
 * Forwards PopupEventManager's finished callback to HomeActionHandler.onPopupDismissed.
 */
package com.skt.tjuniorparents.ui.main.activity;

import event.PopupEventManager;

public final class HomeActionCallback implements PopupEventManager.OnFinishedListener {
    @Override
    public final void onFinished() {
        HomeActionHandler.onPopupDismissed();
    }
}
