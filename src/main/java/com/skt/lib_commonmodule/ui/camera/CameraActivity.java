/*
 * Takes a photo through a camera preview with a template sticker laid over it, composes both into
 * one image and returns the image path to the calling activity. onCreate copies the template image
 * and mask paths from intent extras into static fields. It then binds the views, which starts the
 * camera with the mask path, and places the template sticker on the canvas. A capture saves the
 * photo, sets it as the canvas background and runs AppContext composition over the canvas. The
 * finished path goes back through setResult with RESULT_OK. Failures show a toast and mostly close
 * the screen.
 */
package com.skt.lib_commonmodule.ui.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.callback3.ValueCallback;
import app.camera.AppContext;
import app.camera.SaveListener;
import app.error.ErrorCode;
import app.storage.ImageFileCache;
import app.storage2.UriUtils;
import app.toast.UiHelper;
import app.sticker.StickerImageHolder;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenZoneBaseActivity;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.io.File;
import java.io.IOException;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

public class CameraActivity extends CommonBaseActivity {

    /**
     * Static, so these paths outlive the activity instance; readTemplateExtras only overwrites
     * them when both extras are present.
     */
    private static String templateImagePath;
    private static String templateMaskPath;
    private final String TAG = "CameraActivity";
    private MeiCameraView cameraView;
    private MeiCanvasView canvasView;
    /**
     * Dispatches by view id. The capture button is disabled before capturing so further taps
     * cannot start a second capture; only the capture error callback enables it again.
     */
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {

            final int id = view.getId();
    
            if (id == ViewIds.capture_button) {
                view.setEnabled(false);
                onCaptureClick();

            } else if (id == ViewIds.camera_switch) {
                onSwitchClick();

            } else if (id == ViewIds.camera_close) {
                onCloseClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_com_camera);
    
        // readTemplateExtras 먼저 해야함
        readTemplateExtras();
        // Both template fields must be set before this call. bindViews hands templateMaskPath to
        // startCamera, and addStickerFromTemplate finishes the activity when templateImagePath is
        // blank.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception here, including one from a camera view that was never bound or started, is
        // only logged, so destruction still completes.
        try {
            cameraView.stopCamera();
        } catch (Exception e) {
            ZemCrashlyticsLog.logDebug(TAG, "meiCameraView Exception : " + e.getStackTrace());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Registers the save callback on the camera view, which also starts the capture. On success
     * the photo becomes the canvas background and composition follows. On error the code's message
     * is shown and the capture button is usable again.
     */
    private void takePicture() {
        cameraView.setCaptureCallback(new SaveListener() {
            @Override
            public void onError(ErrorCode errorCode) {
                UiHelper.showShortToast(CameraActivity.this, errorCode.getMessage());
                findViewById(ViewIds.capture_button).setEnabled(true);
            }

            @Override
            public void onSaved(String saveFilePath) {
                ZemCrashlyticsLog.logDebug(TAG, "cpature callback result : " + saveFilePath);

                File saveToFileInCache = new File(UriUtils.fromPath(saveFilePath).getPath());

                // Both views are hidden before the photo is loaded into the canvas. An
                // OutOfMemoryError while loading it closes the activity, and the return skips
                // composeImage.
                try {
                    cameraView.setVisibility(View.GONE);
                    canvasView.setVisibility(View.GONE);
                    canvasView.setBackgroundImageURI(Uri.fromFile(saveToFileInCache));

                } catch (OutOfMemoryError e) {
                    UiHelper.showShortToast(CameraActivity.this, "메모리가 부족합니다.");
                    CameraActivity.this.finish();
                    return;
                }

                composeImage();
            }
        });
    }

    private void setupViews() {
        bindViews();
        addStickerFromTemplate();

    }

    /**
     * Composes the canvas into one image with output size 480, written to make_temp.png under the
     * emoticon camera path. The listener's methods are handled by what they do here: onResponse is
     * treated as failure, onRate shows the loading dialog, and onError, which receives the output
     * path, completes the flow.
     */
    private void composeImage() {

        try {
            AppContext.createSettings()
                    .setCanvasView(canvasView)
                    .setListener(new ValueCallback() {
                        @Override
                        public void onResponse(ErrorCode errorCode) {
                            // Finishing here without setResult leaves the caller with the default
                            // canceled result.
                            dismissLoadingDialog();

                            UiHelper.showShortToast(CameraActivity.this, errorCode + "\n이미지 합성을 실패하였습니다.");
                            CameraActivity.this.finish();
                        }


                        @Override
                        public void onRate(double rate) {
                            showLoadingDialog();
                        }

                        // Stops the camera and deletes the camera and custom temp files, but only
                        // when the output file exists. It then returns the path with RESULT_OK
                        // under the extra fensaRenZoneCameraResultImagePath. The intent names a
                        // target class, but setResult only hands it back to the starting activity.
                        @Override
                        public void onError(String path) {
                            EmoticonManager emoticonManager = EmoticonManager.getInstance(CameraActivity.this);
                            dismissLoadingDialog();

                            cameraView.stopCamera();


                            if (new File(path).exists()) {
                                emoticonManager.deleteCameraTemp();
                                emoticonManager.deleteCustomTemp();
                            }

                            Intent startFensaRenZoneActivity = new Intent(mContext, FensaRenZoneBaseActivity.class);
                            startFensaRenZoneActivity.putExtra("fensaRenZoneCameraResultImagePath", path);
                            setResult(RESULT_OK, startFensaRenZoneActivity);
                            finish();
                        }
                    })
                    .setOutputSize(480)
                    .setOutputPath(ImageFileCache.getEmoticonCameraPath("make_temp.png"))
                    .start();

        } catch (Exception e) {
            // Errors thrown while building or starting the composition only produce a toast.
            // Unlike onResponse, the activity stays open, with the camera and canvas views still
            // hidden from onSaved.
            e.printStackTrace();
            dismissLoadingDialog();

            UiHelper.showShortToast(CameraActivity.this, "이미지 합성을 실패하였습니다.");
        }

    }

    /**
     * Both extras must be present; otherwise it returns without changing the static paths.
     */
    private void readTemplateExtras() {
        if (getIntent() == null || !(getIntent().hasExtra("zemConTemplateImagePath") && getIntent().hasExtra("zemConTemplateMaskPath"))) {
            return;
        }

        templateImagePath = getIntent().getStringExtra("zemConTemplateImagePath");
        templateMaskPath = getIntent().getStringExtra("zemConTemplateMaskPath");
    }

    /**
     * A blank template path is a hard failure: a toast, then the activity finishes. A path that
     * does not exist falls back to ImageFileCache.getEmoticonTemplateImageFile, and if that
     * throws, the activity finishes without a toast.
     */
    private void addStickerFromTemplate() {

        StickerImageHolder imageHolder = new StickerImageHolder(this);
        if (StringUtil.isNullOrBlank(templateImagePath)) {
            UiHelper.showShortToast(this, "카메라 실행에 실패하였습니다.");
            CameraActivity.this.finish();
            return;
        }

        File templateImageFile = new File(templateImagePath);

        if (!templateImageFile.exists()) {

            try {
                templateImageFile = ImageFileCache.getEmoticonTemplateImageFile();
            } catch (Exception e) {
                CameraActivity.this.finish();
                return;
            }
        }

        final Uri uri = Uri.fromFile(templateImageFile);
        imageHolder.setImageUri(uri);

        // The sticker's top offset is the dp_60 dimension in pixels, or 0 when
        // UiHelper.isLgeQuirkDisplay reports true.
        int margin = DimenUtil.getPixelDimen(this, DimenRes.dp_60);
        if (UiHelper.isLgeQuirkDisplay(this)) {
            margin = 0;
        }

        ZemCrashlyticsLog.logDebug(TAG, "addSticker camera top margin height : " + margin);
        // The cast requires the holder's layout params to be LinearLayout.LayoutParams; any other
        // type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageHolder.getLayoutParams();
        params.topMargin = margin;
        imageHolder.setLayoutParams(params);

        canvasView.addSticker(imageHolder);

        // The camera crop gets the same margin, so the capture is cropped from the same top offset
        // at which the sticker is shown.
        cameraView.setImageCropTopMargin(margin);
    }

    /**
     * startCamera runs before any click listener is set. It throws ApiException without camera
     * permission, which leaves the buttons without listeners.
     */
    private void bindViews() {
        cameraView = (MeiCameraView) findViewById(ViewIds.mei_camera_view);
        cameraView.startCamera(templateMaskPath);

        canvasView = (MeiCanvasView) findViewById(ViewIds.mei_canvas_for_camera);

        final Button captureButton = (Button) findViewById(ViewIds.capture_button);
        final Button switchButton = (Button) findViewById(ViewIds.camera_switch);
        final ImageButton closeButton = (ImageButton) findViewById(ViewIds.camera_close);

        captureButton.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    public void onCaptureClick() {
        takePicture();
    }

    public void onSwitchClick() {
        cameraView.toggleCamera();
    }

    public void onCloseClick() {
        onBackPressed();
    }

    /**
     * For request code 1000, a grant in the first result reruns bindViews and
     * addStickerFromTemplate. A denial or an empty result closes the activity, and other request
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindViews();
                    addStickerFromTemplate();

                } else {
                    CameraActivity.this.finish();
                }
                break;
        }
    }
}
