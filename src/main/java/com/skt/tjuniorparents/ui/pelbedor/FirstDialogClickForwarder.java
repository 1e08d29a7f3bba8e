/*
 * Routes a PopupDialog click to PelbeDorMainActivity.MainLoadCallback: onClick hands the stored
 * callback, the dialog and the clicked index, unchanged, to its static onRetryClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FirstDialogClickForwarder implements PopupDialog.DialogClickListener {

    public final PelbeDorMainActivity.MainLoadCallback target;

    public FirstDialogClickForwarder(PelbeDorMainActivity.MainLoadCallback target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.MainLoadCallback.onRetryClick(target, dialogInterface, i);
    }
}
