/*
 * Hosts a CameraView widget inside an inflated layout and exposes the few calls CameraActivity
 * uses. cameraWidget exists only after startCamera, which checks camera permission first.
 * setCaptureCallback, stopCamera, toggleCamera and setImageCropTopMargin therefore all require
 * startCamera to have run.
 */
package com.skt.lib_commonmodule.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.camera.CameraView;
import app.camera.SaveListener;

import app.error.ApiException;
import app.error.ErrorCode;

import app.res.LayoutRes;
import app.res.ViewIds;

import util2.PermissionManager;

public class MeiCameraView extends RelativeLayout {

    private CameraView cameraWidget;

    private FrameLayout cameraContainer;
    private Context context;

    public MeiCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
    }

    /**
     * Calls takePicture on the widget, so this starts a capture right away; the listener then gets
     * the saved file path or an error code.
     */
    public void setCaptureCallback(SaveListener saveListener) {
        cameraWidget.takePicture(saveListener);
    }

    /**
     * Without camera permission it throws ApiException before inflating anything. The context must
     * be an Activity because it is cast for CameraView. The widget is added to the camera_view
     * container and then resumed to start it.
     */
    public void startCamera(String maskPath) {
        if (!PermissionManager.hasCameraPermission(context)) {
            throw new ApiException(ErrorCode.NEED_PERMISSION_CAMERA);
        }


        View child = LayoutInflater.from(context).inflate(LayoutRes.mei_camera_view, this, true);
        cameraWidget = new CameraView((Activity) context, maskPath);
        cameraContainer = (FrameLayout) child.findViewById(ViewIds.camera_view);
        cameraContainer.addView(cameraWidget);

        cameraWidget.onResume();
    }

    /**
     * Pauses, then releases the widget's camera; throws NullPointerException if startCamera never
     * created the widget.
     */
    public void stopCamera() {
        cameraWidget.onPause();
        cameraWidget.releaseCamera();
    }


    public void toggleCamera() {
        cameraWidget.switchCamera();
    }

    /**
     * Takes the crop offset in pixels; CameraActivity passes the same value it uses as the
     * sticker's top margin.
     */
    public void setImageCropTopMargin(int margin) {
        cameraWidget.setImageCropTopMargin(margin);
    }
}
