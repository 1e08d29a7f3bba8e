/*
 * Builds this app's version-info screen. When an update is clicked, it opens
 * VersionInfoDetailActivity with the server result and both version codes.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.content.Intent;
import android.os.Bundle;

import app.faq.VersionInfoActivity;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.AppVersionInfo;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>버전정보 화면
 */
public class VersionInformationActivity extends VersionInfoActivity {

    @Override
    protected void onUpdateClick(AppVersionInfo result, int currentVersionCode, int serverVersionCode) {
        Intent intent = new Intent(getApplicationContext(), VersionInfoDetailActivity.class);
        // The receiver must read the two version codes with the literal keys "currentVersion" and
        // "serverVersion".
        intent.putExtra(NEJni.callProcess(""), result);
        intent.putExtra("currentVersion", currentVersionCode);
        intent.putExtra("serverVersion", serverVersionCode);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageCode is assigned after super.onCreate returns, so code the base onCreate runs does
        // not see this value.
        pageCode = "P_SP_01-P03";
        setupTitleBar(new CommParentTitleBarLayout(this), R.string.app_info);
    }
}
