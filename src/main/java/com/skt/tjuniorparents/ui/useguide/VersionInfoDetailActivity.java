/*
 * Gives the base version-detail screen this app's title bar with the new-version-info string.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.os.Bundle;


import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>버전 상세정보 화면
 */
public class VersionInfoDetailActivity extends app.faq.VersionInfoDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar(new CommParentTitleBarLayout(this), R.string.new_version_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
