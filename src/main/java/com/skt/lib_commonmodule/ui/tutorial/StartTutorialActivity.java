/*
 * Shows an intro screen before the tutorial and picks its title and text by isParents(). A single
 * tap on the start button opens TutorialActivity and finishes this one, so back navigation does
 * not return here. Page views and the begin event go to analytics.
 */
package com.skt.lib_commonmodule.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import analytics.Analytics;
import analytics.AnalyticsHelper;

public class StartTutorialActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_start_tutorial);

        final TextView title = findViewById(ViewIds.tutorial_title);
        final TextView content = findViewById(ViewIds.tutorial_content);
        final TextView topTitle = findViewById(ViewIds.tutorial_top_title);
        final Button startButton = findViewById(ViewIds.tutorial_start);

        // The parent variant hides the top title with GONE, so it takes no layout space, and logs
        // a page view. The child variant keeps the top title and fills it from a string resource.
        if (isParents()) {
            AnalyticsHelper.trackPage("P_JO_03_04");

            topTitle.setVisibility(View.GONE);
            title.setText(getString(StringRes.psi_guide_title_main));
            content.setText(getString(StringRes.psi_guide_content_main));
        } else {
            topTitle.setText(StringRes.csi_guide_emo);
            title.setText(getString(StringRes.csi_guide_title_main));
            content.setText(getString(StringRes.csi_guide_content_main));
        }

        // The intent is built once and reused by the listener. Calling finish() after
        // startActivity takes this screen off the back stack.
        final Intent intent = new Intent(StartTutorialActivity.this, TutorialActivity.class);
        startButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v)  {
                AnalyticsHelper.trackEvent("tutorial_begin");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // This runs on every return to the foreground, not only on first display, so the intro
        // event can be logged more than once per visit.
        super.onResume();

        if (isParents()) {
            Analytics.trackEvent("P_JO_INT");
        } else {
            Analytics.trackEvent("C_JO_INT");
        }
    }
}
