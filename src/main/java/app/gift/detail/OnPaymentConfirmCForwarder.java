/*
 * Routes a popup click to GiftDetailActivity.PaymentClickListener.onPaymentConfirmC for the held
 * listener, passing the dialog and the clicked value through unchanged; it keeps no other state.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OnPaymentConfirmCForwarder implements PopupDialog.DialogClickListener {

    public final GiftDetailActivity.PaymentClickListener owner;

    public OnPaymentConfirmCForwarder(GiftDetailActivity.PaymentClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftDetailActivity.PaymentClickListener.onPaymentConfirmC(this.owner, dialogInterface, i);
    }
}
