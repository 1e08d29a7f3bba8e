/*
 * Shows the shared emoticon settings screen and adds the parent title bar after the parent has
 * built its content.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.os.Bundle;

import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class EmoticonSettingActivity extends app.talk.ui.EmoticonSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTitleBar(new CommParentTitleBarLayout(this));
    }
}
