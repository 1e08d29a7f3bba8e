/*
 * Routes a register confirmation click to RegisterClickListener.handleRegisterConfirm, which
 * closes the dialog and submits with request type "T002" only when the register button is chosen.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RegisterConfirmListener implements PopupDialog.DialogClickListener {

    public final GiftEditActivity.RegisterClickListener owner;

    public RegisterConfirmListener(GiftEditActivity.RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftEditActivity.RegisterClickListener.handleRegisterConfirm(this.owner, dialogInterface, i);
    }
}
