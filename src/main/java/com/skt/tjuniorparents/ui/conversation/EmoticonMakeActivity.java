/*
 * Starts making an emoticon from the chosen template. Next opens the camera with the template's
 * image and mask URLs, and a picture coming back from the camera opens the preview with that
 * picture's path. Both screens go through one result launcher, so a picture returned after a
 * retake in the preview also lands in onCameraResult and reopens the preview with the new path.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.talk.ui.EmoticonTemplateActivity;

import util2.PermissionManager;

import conversation.EmoticonMakeCloseListener;

public class EmoticonMakeActivity extends EmoticonTemplateActivity {

    // the camera hands the composed picture back as its result; the preview then shows it. The
    // preview is started through it as well, so the camera a retake opens (handed the preview's
    // reply) comes back here too
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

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
        // Nothing starts when the permission call returns false.
        if (PermissionManager.requestCameraPermission(this, 1104)) {
            Intent intent = new Intent(this, EmoticonCamera.class);
            // The image URL and the mask URL travel under extra keys computed by
            // NEJni.callProcess.
            intent.putExtra(NEJni.callProcess(""), imageUrl);
            intent.putExtra(NEJni.callProcess(""), maskImageUrl);
            cameraLauncher.launch(intent);
        }
    }

    private void onCameraResult(ActivityResult result) {
        // A cancelled camera, or a result without data, leaves this screen as it is.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent intent = new Intent(this, EmoticonMakePreviewActivity.class);
            // The path is read under the camera's result key and passed on as resultPath, the same
            // key the text editor uses when it answers.
            intent.putExtra("resultPath", result.getData().getStringExtra("fensaRenZoneCameraResultImagePath"));
            // The type is copied unchanged from the intent that started this screen, so it is null
            // if that intent had none.
            intent.putExtra("type", getIntent().getStringExtra("type"));
            intent.putExtra("templateIdx", templateIdx);
            cameraLauncher.launch(intent);
        }
    }
}
