/*
 * Configures the FAQ detail screen's title bar and sends any rendered action to the landing-page
 * handler.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.os.Bundle;

import app.faq.FaqDetailBaseActivity;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>FAQ 상세 화면
 */
public class FaqDetailActivity extends FaqDetailBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(new CommParentTitleBarLayout(this), R.string.faq);
    }

    @Override
    protected void onRenderingAction(String actionType, String actionData) {
        // Passes the action type and data unchanged to LandingPage, which picks the screen to
        // start.
        LandingPage.startLandingDetailActivity(this, actionType, actionData);
    }
}
