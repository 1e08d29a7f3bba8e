/*
 * Forwards a click on a coupon row to the holder it was built with. That holder then reports
 * whichever coupon it last bound to its callback.
 */
package app.habit.notification;

import android.view.View;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponViewHolder holder;

    public CouponClickListener(CouponViewHolder couponViewHolder) {
        this.holder = couponViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CouponViewHolder.onItemClick(this.holder, view);
    }
}
