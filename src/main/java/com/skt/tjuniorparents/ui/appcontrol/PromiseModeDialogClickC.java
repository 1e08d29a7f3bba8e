/*
 * Adapts a PromiseModeDialogHandler to the PopupDialog click listener interface by sending each
 * click to the static callOnOtherAndExit helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class PromiseModeDialogClickC implements PopupDialog.DialogClickListener {
    public final PromiseModeDialogHandler promiseModeHandler;

    public PromiseModeDialogClickC(final PromiseModeDialogHandler promiseModeHandler) {
        this.promiseModeHandler = promiseModeHandler;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The dialog and the int arrive exactly as the popup reported them, with the held handler
        // added in front.
        PromiseModeDialogHandler.callOnOtherAndExit(this.promiseModeHandler, dialogInterface, n);
    }
}
