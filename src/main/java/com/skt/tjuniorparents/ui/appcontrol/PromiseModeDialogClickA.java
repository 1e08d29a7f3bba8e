package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

/**
 * Cancel-exit click listener. It passes the dialog and button index unchanged to the handler's
 * static handleCancelExit.
 */
public final class PromiseModeDialogClickA implements PopupDialog.DialogClickListener {
    public final ParentControlRequestPromiseModeActivity.PromiseModeDialogHandler promiseModeHandler;

    public PromiseModeDialogClickA(final ParentControlRequestPromiseModeActivity.PromiseModeDialogHandler promiseModeHandler) {
        this.promiseModeHandler = promiseModeHandler;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        ParentControlRequestPromiseModeActivity.PromiseModeDialogHandler.handleCancelExit(this.promiseModeHandler, dialogInterface, n);
    }
}
