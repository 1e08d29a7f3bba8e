/*
 * Gives the shared text editor a parent-style title bar and returns the finished picture's path to
 * the screen that opened it.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.talk.ui.EmoticonTextEditActivity;

import conversation.EmoticonTextEditCancelListener;

public class EmoticonMakeTextEditActivity extends EmoticonTextEditActivity {

    private void initTitleBar() {
        CommonTitleBar tb = new CommParentTitleBarLayout(this);
        addTitleBar(tb);
        tb.setTitle(getString(R.string.emoticon_make_text_edit_title));
        tb.setItems(1);
        tb.setBackBtnListener(new EmoticonTextEditCancelListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    /** The picture with its text is written: the preview gets its path back. */
    @Override
    protected void onTextInputReady() {
        // The loading dialog is closed first so that it does not outlive the activity.
        dismissLoadingDialog();
        // The path goes under resultPath, the same key the preview got its picture under.
        setResult(RESULT_OK, new Intent().putExtra("resultPath", resultPath));
        finish();
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
    }
}
