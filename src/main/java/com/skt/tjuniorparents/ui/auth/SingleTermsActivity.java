/*
 * Builds the screen from SingleTermsActivity2 with a CommParentTitleBarLayout title bar,
 * installing it before initViews sets up the views.
 */
package com.skt.tjuniorparents.ui.auth;

import android.os.Bundle;

import app.nice.SingleTermsActivity2;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class SingleTermsActivity extends SingleTermsActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTitleBar(new CommParentTitleBarLayout(this));

        initViews();
    }
}
