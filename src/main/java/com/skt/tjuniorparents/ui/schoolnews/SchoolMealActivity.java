/*
 * Opens the school news screen and chooses which child it shows. onCreate first registers the
 * screen classes with SchoolNewsRouter and routes, then reads an optional PushData extra. One
 * rendering code opens AllergySettingActivity, and any other code is matched to a child index by
 * matchChildByPushSchool. A non-negative index picks that child from the stored child list, and
 * otherwise the current child is used. With no child the activity finishes before it builds the
 * title bar, loads news or sets SchoolMealDataCallback as the router listener.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import android.content.Intent;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.schoolnews.PsnSchoolNewsActivity;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.childapp.support.PopupHelper;

import schoolnewslisteners.SchoolMealDataCallback;

import util2.PrefManager;

import analytics.Analytics;

public class SchoolMealActivity extends PsnSchoolNewsActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupNavigation();
        Intent intent = this.getIntent();
        String pushDataKey = NEJni.callProcess("");
        // Stays -1 unless a push is matched to a child, and -1 falls back to the current child.
        int n;
        if (intent.hasExtra(pushDataKey)) {
            PushData pushData = (PushData) this.getIntent().getSerializableExtra(pushDataKey);
            // equals is called on mMessageRendingCode, so a push carrying this extra must have a
            // non-null rendering code.
            if (!pushData.mMessageRendingCode.equals(NEJni.callProcess(""))) {
                n = this.matchChildByPushSchool(pushData);
            } else {
                // Uses request code 30, the same as openAllergySetting, so both allergy launches
                // come back the same way; n = -1 still shows the current child underneath.
                this.startActivityForResult(new Intent(this.mContext, AllergySettingActivity.class), 30);
                n = -1;
            }
        } else {
            n = -1;
        }
        if (n >= 0) {
            // The matched index is used directly as a position in mChildList.
            this.child = PrefManager.getInstance(this.mContext).getTotalChildInfo().mChildList.get(n);
        } else {
            this.child = PrefManager.getInstance(this.mContext).getCurrentChildInfo();
        }
        // Finishing here skips initTitleBar, reloadSchoolNews and the router listener setup.
        if (this.child == null) {
            this.finish();
            return;
        }
        this.initTitleBar();
        this.reloadSchoolNews();
        SchoolNewsRouter.getInstance(this.mContext).setListener(new SchoolMealDataCallback(this));
    }

    // Called from the allergy setting click listener.
    public static void handleAllergyClick(SchoolMealActivity activity) {
        activity.openAllergySetting();
    }

    private void openAllergySetting() {
        Analytics.sendEvent(NEJni.callProcess(""));
        this.startActivityForResult(new Intent(this.mContext, AllergySettingActivity.class), 30);
    }

    private void setupNavigation() {
        // Gives the router the activity classes it may open; this runs before the intent is read.
        SchoolNewsRouter.getInstance(this).registerActivities(SchoolMealActivity.class, NoneSchoolIntroActivity.class,
                ChildSchoolListIntroActivity.class, PopupHelper.class, AllergySettingActivity.class);
        SchoolNewsRouter.getInstance(this).routeSchoolNews(this, false);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = new CommParentTitleBarLayout(this);
        this.insertTitleBar(commonTitleBar);
        commonTitleBar.setItems(1);
    }
}
