/*
 * Adapts a PopupDialog click to PelbeDorMainActivity.FourthDialogHandler: onClick passes the
 * stored handler, the dialog and the clicked index, without change, to the handler's static
 * onDialogClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FourthDialogClickForwarder implements PopupDialog.DialogClickListener {

    public final PelbeDorMainActivity.FourthDialogHandler target;

    public FourthDialogClickForwarder(PelbeDorMainActivity.FourthDialogHandler target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.FourthDialogHandler.onDialogClick(target, dialogInterface, i);
    }
}
