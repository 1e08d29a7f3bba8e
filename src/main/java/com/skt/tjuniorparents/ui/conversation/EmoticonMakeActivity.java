package com.skt.tjuniorparents.ui.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.talk.ui.EmoticonTemplateActivity;

import util2.PermissionManager;

import conversation.EmoticonMakeCloseListener;

public class EmoticonMakeActivity extends EmoticonTemplateActivity {

    private void initTitleBar() {
        CommonTitleBar tb = new CommParentTitleBarLayout(this);
        addTitleBar(tb);
        tb.setTitle(getString(R.string.emoticon_make_title));
        tb.setItems(1);
        tb.setBackBtnListener(new EmoticonMakeCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected void onNextClick() {
        if (PermissionManager.requestCameraPermission(this, 1104)) {
            Intent intent = new Intent(this, EmoticonCamera.class);
            intent.putExtra(NEJni.callProcess(""), imageUrl);
            intent.putExtra(NEJni.callProcess(""), maskImageUrl);
            startActivity(intent);
        }
    }
}
