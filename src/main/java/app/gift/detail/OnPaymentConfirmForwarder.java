/*
 * Routes a popup click to GiftDetailActivity.PaymentClickListener.onPaymentConfirm for the held
 * listener, passing the dialog and the clicked value through unchanged; it keeps no other state.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OnPaymentConfirmForwarder implements PopupDialog.DialogClickListener {

    public final GiftDetailActivity.PaymentClickListener owner;

    public OnPaymentConfirmForwarder(GiftDetailActivity.PaymentClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftDetailActivity.PaymentClickListener.onPaymentConfirm(this.owner, dialogInterface, i);
    }
}
