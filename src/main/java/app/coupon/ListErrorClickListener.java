/*
 * Error popup callback for the coupon list: each button press goes to
 * CouponListBaseActivity.onErrorPopupClick, which either closes the activity or reloads.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ListErrorClickListener implements PopupDialog.DialogClickListener {
    public final CouponListBaseActivity activity;

    public ListErrorClickListener(CouponListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CouponListBaseActivity.onErrorPopupClick(this.activity, dialog, which);
    }
}
