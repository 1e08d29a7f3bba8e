/*
 * Loads and shows air-quality data for the current child, reading that child from PrefManager and
 * fetching it with KidzApi.getChildStatus, using a listener supplied by MicroDustBaseActivity.
 * Each response is stored through DustInfoStorage under the id of the child that was last loaded.
 * Creating, refreshing and data requests all go through loadMicroDustData, which re-reads the
 * current child before every request. onProfileNeeded stores the given profile as the current
 * child and closes the screen.
 */
package com.skt.tjuniorparents.ui.microdust;

import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import analytics.Analytics;
import analytics.AnalyticsHelper;

import api.KidzApi;

import dust.DustInfoStorage;
import dust.MicroDustBaseActivity;


import safety.data.AirQualityResponse;

import util2.ZemCrashlyticsLog;
import util2.PrefManager;

import tid.sktelecom.ssolib.SSOInterface;

import java.util.HashMap;

public class MicroDustActivity extends MicroDustBaseActivity {
    /**
     * Child for the most recent request; onResponseReceived uses its mId as the storage key, so it
     * must be set before any response arrives.
     */
    private ChildProfile userInfo;

    private void initTitleBar() {
        CommonTitleBar title = new CommParentTitleBarLayout(this);
        title.setItems(1);
        addTitleBar(title);
    }

    @Override
    public void requestRefresh() {
        Analytics.trackEvent(NEJni.callProcess(""));
        // Sets the inherited refreshing flag before loading, so the base class can tell a refresh
        // from a first load.
        refreshing = true;
        loadMicroDustData();
    }

    @Override
    protected void requestData() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        loadMicroDustData();
    }

    @Override
    protected void onResponseReceived(AirQualityResponse response) {
        DustInfoStorage storage = new DustInfoStorage(this);
        // The key is the id read by the latest loadMicroDustData call, not the id when the screen
        // opened.
        storage.saveDustInfo(userInfo.mId, response);
    }

    @Override
    public void onProfileNeeded(ChildProfile profile) {
        PrefManager.getInstance(getApplicationContext()).setCurrentChildInfo(profile);
        // The screen closes right after the profile is saved.
        finish();
    }

    protected void loadMicroDustData() {
        showLoadingDialog();
        // Read again on every load, so a child switched elsewhere is picked up by the next
        // refresh.
        userInfo = PrefManager.getInstance(SSOInterface.getContext()).getCurrentChildInfo();
        new KidzApi(this).getChildStatus(userInfo.mId, createResponseListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isParents()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(NEJni.callProcess(""),
                    NEJni.callProcess(""));
            params.put(NEJni.callProcess(""),
                    NEJni.callProcess(""));
            AnalyticsHelper.logEvent(NEJni.callProcess(""),
                    params);
            AnalyticsHelper.setUserId("");
        }

        userInfo = PrefManager.getInstance(SSOInterface.getContext()).getCurrentChildInfo();
        initTitleBar();
        loadMicroDustData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(NEJni.callProcess(""));
    }
}
