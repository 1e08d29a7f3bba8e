/*
 * Adapts a PopupDialog click to PelbeDorMainActivity.ThirdDialogHandler: onClick passes the stored
 * handler, the dialog and the clicked index, unchanged, to its static onDialogClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ThirdDialogClickForwarder implements PopupDialog.DialogClickListener {

    public final PelbeDorMainActivity.ThirdDialogHandler target;

    public ThirdDialogClickForwarder(PelbeDorMainActivity.ThirdDialogHandler target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.ThirdDialogHandler.onDialogClick(target, dialogInterface, i);
    }
}
