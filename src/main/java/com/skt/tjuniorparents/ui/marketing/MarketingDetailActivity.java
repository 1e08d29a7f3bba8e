/*
 * Marketing detail screen that adds the parent title bar and the base RecyclerView setup after the
 * base onCreate. It overrides two navigation hooks: a landing page opens ParentMainHomeActivity
 * with a PushData built from the link, and login opens LoginActivity with no extras.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.Intent;
import android.os.Bundle;

import app.coupon.MarketingDetailBaseActivity;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

public class MarketingDetailActivity extends MarketingDetailBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    protected void setupView(){
        setupTitleBar();
        super.setupRecyclerView();
    }

    protected void setupTitleBar(){
        setupTitleBar(new CommParentTitleBarLayout(this));
    }

    @Override
    protected void openLandingPage(String linkUrl, String parentsIndex) {
        Intent intent = new Intent();
        PushData pushData = new PushData(linkUrl);
        pushData.setDetailContentsId(parentsIndex);
        intent.putExtra("KEY_PUSH_DATA", pushData);
        intent.setClass(this, ParentMainHomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing ParentMainHomeActivity in the task comes
        // forward, the activities above it are closed, and it receives this intent through
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void startLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }
}
