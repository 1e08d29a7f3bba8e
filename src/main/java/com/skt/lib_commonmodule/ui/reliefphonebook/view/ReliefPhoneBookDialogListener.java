/*
 * Adapts a popup-dialog click to StateCollector.onDialogClick, passing the captured activity along
 * with the dialog and the int the dialog supplies, unchanged.
 */
package com.skt.lib_commonmodule.ui.reliefphonebook.view;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ReliefPhoneBookDialogListener implements PopupDialog.DialogClickListener {
    public final ReliefPhonebookActivity owner;

    public ReliefPhoneBookDialogListener(ReliefPhonebookActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StateCollector.onDialogClick(owner, dialogInterface, i);
    }
}
