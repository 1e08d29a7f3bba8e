/*
 * Coupon detail screen whose behaviour comes from CouponDetailBaseActivity. It only supplies the
 * title area: a CommParentTitleBarLayout set with setItems(1) and added to the given layout.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.coupon.CouponDetailBaseActivity;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class CouponBoxDetailActivity extends CouponDetailBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupTitleLayout(LinearLayout titleLayout) {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);

        titleBar.setItems(1);
        titleLayout.addView(titleBar);
    }
}
