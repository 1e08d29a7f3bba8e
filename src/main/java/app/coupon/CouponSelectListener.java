/*
 * Adapter click callback that forwards the tapped CouponData to the owning list activity's
 * onCouponSelected, keeping the activity referenced while the adapter holds it.
 */
package app.coupon;

import com.skt.lib_commonmodule.network.params.CouponData;
import com.skt.lib_commonmodule.ui.marketing.adapter.CouponAdapter;

public final class CouponSelectListener implements CouponAdapter.CouponClickListener {
    public final CouponListBaseActivity activity;

    public CouponSelectListener(CouponListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCouponClick(CouponData data) {
        this.activity.onCouponSelected(data);
    }
}
