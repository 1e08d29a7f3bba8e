/*
 * Popup click listener holding a PromiseModeDialogHandler; each click goes to
 * callOnConfirmButtonClick, which sets the main activity's shouldFinish flag, dismisses the dialog
 * and finishes the handler's owning activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RequestCallbackDialogListener implements PopupDialog.DialogClickListener {

    public final PromiseModeDialogHandler promiseModeHandler;

    public RequestCallbackDialogListener(PromiseModeDialogHandler promiseModeHandler) {
        this.promiseModeHandler = promiseModeHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PromiseModeDialogHandler.callOnConfirmButtonClick(promiseModeHandler, dialogInterface, i);
    }
}
