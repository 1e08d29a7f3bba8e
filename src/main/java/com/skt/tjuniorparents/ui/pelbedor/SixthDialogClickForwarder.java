/*
 * Routes a PopupDialog click to PelbeDorMainActivity.SixthDialogHandler: onClick hands the stored
 * handler, the dialog and the clicked index, unchanged, to its static onDialogClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SixthDialogClickForwarder implements PopupDialog.DialogClickListener {

    public final PelbeDorMainActivity.SixthDialogHandler target;

    public SixthDialogClickForwarder(PelbeDorMainActivity.SixthDialogHandler target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.SixthDialogHandler.onDialogClick(target, dialogInterface, i);
    }
}
