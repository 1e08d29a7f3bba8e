/*
 * Builds a school intro screen with the parent title bar and a no-list description, and wires the
 * register button to SchoolSearchActivity. For parent users onCreate also sends an analytics
 * event, whose name and two map entries all come from NEJni.callProcess, and then a screen view.
 * handleSearchClick is the static entry point into openSchoolSearch, which logs the click and
 * starts the search with request code 20.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.school.SchoolIntroActivity;

import schoolnewslisteners.NoneSchoolSearchClickListener;

import analytics.Analytics;
import analytics.AnalyticsHelper;

import java.util.HashMap;

public class NoneSchoolIntroActivity extends SchoolIntroActivity {
    View.OnClickListener clickListener = new NoneSchoolSearchClickListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // isParents comes from the base class, and the tracking block runs only when it returns
        // true.
        if (isParents()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(NEJni.callProcess(""), NEJni.callProcess(""));
            hashMap.put(NEJni.callProcess(""), NEJni.callProcess(""));
            AnalyticsHelper.trackEvent(NEJni.callProcess(""), hashMap);
            AnalyticsHelper.trackScreen("");
        }
        initTitleBar();
        // The click goes to clickListener and from there to handleSearchClick, not straight to
        // openSchoolSearch.
        regSchoolButton.setOnClickListener(clickListener);
        addSchoolTextView.setText(R.string.psn_intro_no_list_description);
    }

    // Called from the search click listener.
    public static void handleSearchClick(NoneSchoolIntroActivity activity, View view) {
        activity.openSchoolSearch(view);
    }

    private void openSchoolSearch(View view) {
        // The click is logged before the search starts, so it is counted even if the search is
        // then cancelled.
        Analytics.sendEvent("FD_Register_Click");
        // Request code 20 differs from the 10 used by ChildSchoolListIntroActivity, so the two
        // searches can be told apart when their results return.
        startActivityForResult(new Intent(this, SchoolSearchActivity.class), 20);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(commonTitleBar);
        commonTitleBar.setItems(1);
    }
}
