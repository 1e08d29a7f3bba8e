/*
 * Routes a popup click to GiftDetailActivity.RefundClickListener.onRefundConfirmC, passing the
 * held listener, the held gift, the dialog and the clicked value.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;

public final class OnRefundConfirmCForwarder implements PopupDialog.DialogClickListener {

    /**
     * The gift is captured at construction and handed along with every click.
     */
    public final GiftRecord gift;

    public final GiftDetailActivity.RefundClickListener owner;

    public OnRefundConfirmCForwarder(GiftDetailActivity.RefundClickListener refundClickListener, GiftRecord giftRecord) {
        this.owner = refundClickListener;
        this.gift = giftRecord;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftDetailActivity.RefundClickListener.onRefundConfirmC(this.owner, this.gift, dialogInterface, i);
    }
}
