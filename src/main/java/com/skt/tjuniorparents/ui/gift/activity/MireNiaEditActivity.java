/*
 * Parent-side gift editing screen: it sets isAdult before the base GiftEditActivity onCreate runs,
 * then adds a parent title bar whose back button is handled by a GiftEditTitleBarListener bound to
 * this activity.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import android.os.Bundle;

import app.gift.detail.GiftEditActivity;
import app.mirenia.GiftEditTitleBarListener;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class MireNiaEditActivity extends GiftEditActivity {
    protected void initTitleBar() {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(titleBar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new GiftEditTitleBarListener(this));
    }

    @Override // app.gift.detail.GiftEditActivity
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class's creation already sees isAdult as
        // true.
        this.isAdult = true;
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    // Called from the title bar's back listener.
    public static void handleBackClick(MireNiaEditActivity activity) {
        activity.performBack();
    }

    private void performBack() {
        onBackPressed();
    }
}
