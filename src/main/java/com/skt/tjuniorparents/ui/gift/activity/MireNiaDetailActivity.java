/*
 * Parent-side gift detail screen over GiftDetailActivity: it sets parent mode and a user-type key
 * before base creation, shows a parent title bar with no back listener, ignores use responses, and
 * on refresh logs one analytics event chosen by home type, gift status, requester type, index and
 * payment date.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import android.os.Bundle;
import android.text.TextUtils;

import app.gift.detail.GiftDetailActivity;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import analytics.Analytics;

public class MireNiaDetailActivity extends GiftDetailActivity {
    @Override // app.gift.detail.GiftDetailActivity
    protected void onUseResponse(int reqId, Object extra) {
    }

    protected void initTitleBar() {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(titleBar);
        titleBar.setItems(1);
    }

    @Override // app.gift.detail.GiftDetailActivity
    protected void onCreate(Bundle savedInstanceState) {
        this.isParent = true;
        this.myUserType = NEJni.callProcess("");
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override // app.gift.detail.GiftDetailActivity
    protected void refreshGift() {
        // With no gift loaded, refresh logs nothing.
        if (this.gift != null) {
            if (NEJni.callProcess("").equals(this.homeType)) {
                if (NEJni.callProcess("").equals(this.gift.mStatus) && !NEJni.callProcess("").equals(this.gift.mReqUserType)) {
                    Analytics.logEvent(NEJni.callProcess(""));
                }
            } else {
                // Reached only when the first home-type check fails; each branch below logs at
                // most one event, and a home type matching none of the keys logs nothing.
                boolean homeTypeMatches = NEJni.callProcess("").equals(this.homeType);
                String idx = NEJni.callProcess("");
                if (homeTypeMatches) {
                    if (idx.equals(this.gift.mIdx)) {
                        Analytics.logEvent(NEJni.callProcess(""));
                    } else {
                        Analytics.logEvent(NEJni.callProcess(""));
                    }
                } else if (NEJni.callProcess("").equals(this.homeType)) {
                    // A null or empty payment date selects one of the next two events, otherwise
                    // one of the last two, each pair split by whether mIdx equals idx.
                    if (TextUtils.isEmpty(this.gift.mPaymentDate)) {
                        if (idx.equals(this.gift.mIdx)) {
                            Analytics.logEvent(NEJni.callProcess(""));
                        } else {
                            Analytics.logEvent(NEJni.callProcess(""));
                        }
                    } else if (idx.equals(this.gift.mIdx)) {
                        Analytics.logEvent(NEJni.callProcess(""));
                    } else {
                        Analytics.logEvent(NEJni.callProcess(""));
                    }
                }
            }
        }
    }
}
