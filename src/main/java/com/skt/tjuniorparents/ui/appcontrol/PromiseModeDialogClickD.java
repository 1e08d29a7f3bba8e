package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

/**
 * Retry-choice listener. The handler captured at construction receives the dialog and button index
 * through handleRetryChoice, untouched.
 */
public final class PromiseModeDialogClickD implements PopupDialog.DialogClickListener {
    public final ParentControlRequestPromiseModeActivity.PromiseModeDialogHandler promiseModeHandler;

    public PromiseModeDialogClickD(final ParentControlRequestPromiseModeActivity.PromiseModeDialogHandler promiseModeHandler) {
        this.promiseModeHandler = promiseModeHandler;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        ParentControlRequestPromiseModeActivity.PromiseModeDialogHandler.handleRetryChoice(this.promiseModeHandler, dialogInterface, n);
    }
}
