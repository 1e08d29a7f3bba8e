/*
 * Gives the base open-source license screen this app's title bar with the license string resource.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.os.Bundle;

import app.faq.OpenSourceLicenseActivity2;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>오픈소스라이센스 화면
 */
public class OpenSourceLicenseActivity extends OpenSourceLicenseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar(
                new CommParentTitleBarLayout(this),
                R.string.open_source_license);
    }
}
