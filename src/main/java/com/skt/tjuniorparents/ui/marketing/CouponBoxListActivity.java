/*
 * Coupon list screen on CouponListBaseActivity that puts a parent title bar at the top of the
 * title layout. It opens CouponBoxDetailActivity with the coupon as an extra when a coupon is
 * selected, and from showCoupons when push data points at a loaded coupon.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.Intent;
import android.widget.LinearLayout;

import app.coupon.CouponListBaseActivity;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.CouponData;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import java.util.ArrayList;

public class CouponBoxListActivity extends CouponListBaseActivity {

    @Override
    protected void showCoupons(ArrayList<CouponData> tempList) {

        Intent intent = getIntent();
        String pushKey = NEJni.callProcess("");

        if(intent.hasExtra(pushKey))
        {
            PushData pushData = (PushData) getIntent().getSerializableExtra(pushKey);

            // The page code must be non-null, non-empty and equal to a code from NEJni; the null
            // check comes first, so equals never runs on null.
            if(pushData.getPageCode() != null && !pushData.getPageCode().isEmpty()
                    && pushData.getPageCode().equals(NEJni.callProcess("")) ) {

                // Every coupon whose marketingIdx matches the push content id starts its own
                // detail activity.
                for (CouponData couponData : tempList) {
                    if (couponData.marketingIdx.equals(pushData.mMessageDetail.mContentId)) {
                        Intent resultIntent = new Intent(this, CouponBoxDetailActivity.class);
                        resultIntent.putExtra(NEJni.callProcess(""), couponData);
                        startActivity(resultIntent);
                    }
                }
            }
        }
    }

    @Override
    protected void onCouponSelected(CouponData coupon) {
        Intent couponDetailIntent = new Intent(this, CouponBoxDetailActivity.class);
        couponDetailIntent.putExtra(NEJni.callProcess(""), coupon);
        startActivity(couponDetailIntent);
    }

    @Override
    protected void setupTitleLayout(LinearLayout titleLayout) {
        CommonTitleBar parentTitleBarLayout = new CommParentTitleBarLayout(this);
        parentTitleBarLayout.setItems(1);
        // Index 0 places the title bar before any views already in titleLayout.
        titleLayout.addView(parentTitleBarLayout, 0);
    }
}
