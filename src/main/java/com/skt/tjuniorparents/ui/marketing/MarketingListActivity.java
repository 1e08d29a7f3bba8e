/*
 * List screen for marketing events that reads landing codes from its launch intent before the base
 * class's onCreate runs, then installs a title bar. handlePushIntent stores an initial landing
 * code. For a push whose page code matches one of two fetched codes, it sets either a single
 * landing code or a split list of codes taken from the content id. The target activity is set to
 * EventDetailActivity before the base onCreate runs.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.os.Bundle;

import app.coupon.MarketingListBaseActivity;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class MarketingListActivity extends MarketingListBaseActivity {

    private void handlePushIntent() {

        initialLandingCode = getIntent().getStringExtra(NEJni.callProcess(""));

        String pushDataKey = NEJni.callProcess("");
        if (!getIntent().hasExtra(pushDataKey))
            return;

        PushData pushData = (PushData) getIntent().getSerializableExtra(pushDataKey);

        // A push without a page code leaves only the initial landing code set.
        if (pushData.getPageCode() == null || pushData.getPageCode().isEmpty())
            return;

        //push 메시지 파라미터로 필터값 랜딩코드 넣어줌.
        if (pushData.getPageCode().equals(NEJni.callProcess("")) && !StringUtil.isNullOrBlank(pushData.getContentId())) {
            setLandingCode(pushData.mMessageDetail.mContentId);
        }
        if (pushData.getPageCode().equals(NEJni.callProcess("")) && !StringUtil.isNullOrBlank(pushData.getContentId())) {
            // split drops trailing empty strings, so a content id made only of separators yields
            // an empty array and no codes are set.
            String[] filterCodes = pushData.mMessageDetail.mContentId.split(NEJni.callProcess(""));
            if (filterCodes != null && filterCodes.length > 0) {
                setLandingCodes(filterCodes);
            }
        }
    }

    protected void initTitleBar() {
        CommParentTitleBarLayout titleBar = new CommParentTitleBarLayout(this);
        setTitleBar(titleBar);
    }

    protected void initLayout() {
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Push landing codes and the target activity are set first, and the base onCreate runs
        // only after them.
        handlePushIntent();

        setTargetActivity(EventDetailActivity.class);

        super.onCreate(savedInstanceState);
        initLayout();
    }


    @Override
    protected void onResume() {


        super.onResume();
    }



}
