/*
 * Sends clicks on the coupon error popup to handleCouponPopup, where the close button only
 * dismisses it and any other button retries issuing the coupon.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class CouponPopupListener implements PopupDialog.DialogClickListener {
    public final MarketingDetailBaseActivity activity;

    public CouponPopupListener(MarketingDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketingDetailBaseActivity.handleCouponPopup(activity, dialog, which);
    }
}
