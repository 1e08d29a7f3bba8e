/*
 * Adapts a PopupDialog click to PelbeDorMainActivity.FifthDialogHandler: onClick passes the stored
 * handler, the dialog and the clicked index, unchanged, to the handler's static onDialogClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FifthDialogClickForwarder implements PopupDialog.DialogClickListener {

    public final PelbeDorMainActivity.FifthDialogHandler target;

    public FifthDialogClickForwarder(PelbeDorMainActivity.FifthDialogHandler target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.FifthDialogHandler.onDialogClick(target, dialogInterface, i);
    }
}
