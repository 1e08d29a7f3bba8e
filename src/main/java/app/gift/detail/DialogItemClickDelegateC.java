/*
 * Binds dialog clicks to one CancelConfirmClickListener and an index fixed at construction. Each
 * click goes, with both of these and the dialog and button, to the static
 * CancelConfirmClickListener.onCancelClick.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogItemClickDelegateC implements PopupDialog.DialogClickListener {
    public final GiftDetailActivity.CancelConfirmClickListener owner;
    public final int index;

    public DialogItemClickDelegateC(GiftDetailActivity.CancelConfirmClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftDetailActivity.CancelConfirmClickListener.onCancelClick(this.owner, this.index, dialogInterface, which);
    }
}
