/*
 * Routes a popup click to GiftDetailActivity.RefundClickListener.onRefundConfirm, passing the held
 * listener, the held gift, the dialog and the clicked value.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;

public final class OnRefundConfirmForwarder implements PopupDialog.DialogClickListener {

    public final GiftDetailActivity.RefundClickListener owner;

    /**
     * The gift is captured at construction and handed along with every click.
     */
    public final GiftRecord gift;

    public OnRefundConfirmForwarder(GiftDetailActivity.RefundClickListener refundClickListener, GiftRecord giftRecord) {
        this.owner = refundClickListener;
        this.gift = giftRecord;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, final int i) {
        GiftDetailActivity.RefundClickListener.onRefundConfirm(this.owner, this.gift, dialogInterface, i);
    }
}
