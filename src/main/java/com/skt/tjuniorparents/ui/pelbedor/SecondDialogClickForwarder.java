/*
 * Adapts a PopupDialog click to PelbeDorMainActivity.SecondDialogHandler: onClick passes the
 * stored handler, the dialog and the clicked index, without change, to the handler's static
 * onDialogClick.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SecondDialogClickForwarder implements PopupDialog.DialogClickListener {

    public final PelbeDorMainActivity.SecondDialogHandler target;

    public SecondDialogClickForwarder(PelbeDorMainActivity.SecondDialogHandler target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.SecondDialogHandler.onDialogClick(target, dialogInterface, i);
    }
}
