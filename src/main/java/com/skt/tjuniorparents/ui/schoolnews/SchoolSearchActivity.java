/*
 * Keeps the base school search behaviour and only adds the parent title bar after super.onCreate,
 * with setItems(1) as on the other school news screens.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import android.os.Bundle;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;


public class SchoolSearchActivity extends app.school.SchoolSearchActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initTitleBar();
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(commonTitleBar);
        commonTitleBar.setItems(1);
    }
}
