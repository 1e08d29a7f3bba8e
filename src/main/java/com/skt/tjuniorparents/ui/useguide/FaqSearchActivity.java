/*
 * Sets the FAQ search screen's title bar and opens a chosen result in this app's
 * FaqDetailActivity.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.os.Bundle;


import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>FAQ 검색 화면
 */
public class FaqSearchActivity extends app.faq.FaqSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar(new CommParentTitleBarLayout(this), R.string.faq);
    }

    @Override
    protected void onFaqItemSelected(FaqItem item) {
        // Sends the item to the same detail screen used by the FAQ main list.
        openDetail(FaqDetailActivity.class, item);
    }
}
