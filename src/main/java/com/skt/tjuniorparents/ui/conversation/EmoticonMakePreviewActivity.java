/*
 * Shows the photographed emoticon under a parent-style title bar and branches either to a retake
 * or to a text edit. A retake opens the camera with the result forwarded, so the make screen
 * receives the new picture. A text edit opens the text editor for a result.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.talk.ui.EmoticonPreviewActivity;

import util2.PermissionManager;

import conversation.EmoticonPreviewCloseListener;

public class EmoticonMakePreviewActivity extends EmoticonPreviewActivity {

    private void initTitleBar() {
        CommonTitleBar tb = new CommParentTitleBarLayout(this);
        addTitleBar(tb);
        tb.setTitle(getString(R.string.emoticon_make_preview_title));
        tb.setItems(1);
        tb.setBackBtnListener(new EmoticonPreviewCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected void onRetake() {
        // Without camera permission the retake does nothing.
        if (PermissionManager.requestCameraPermission(this, 1104)) {
            Intent intent = new Intent(this, EmoticonCamera.class);
            // the make screen started this preview for its result: the camera's result goes there
            // (this screen closes), which previews the new picture
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            // Plain startActivity is used because the result goes on to the make screen, not back
            // to this one.
            startActivity(intent);
        }
    }

    @Override
    protected void onTextEdit(String text) {
        Intent intent = new Intent(this, EmoticonMakeTextEditActivity.class);
        // The current text travels under an extra key computed by NEJni.callProcess.
        intent.putExtra(NEJni.callProcess(""), text);
        // The editor answers with the finished picture's path under resultPath.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the parent's back handling closes this screen even if that handling
        // does not.
        finish();
    }
}
