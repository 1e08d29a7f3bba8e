package com.skt.tjuniorparents.ui.useguide;

import android.os.Bundle;

import faq.OpenSourceLicenseBaseActivity;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>오픈소스라이센스 화면
 */
public class OpenSourceLicenseActivity extends OpenSourceLicenseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar(
                new CommParentTitleBarLayout(this),
                R.string.open_source_license);
    }
}
