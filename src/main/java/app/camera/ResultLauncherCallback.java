/*
 * ActivityResultCallback holding one SimpleCameraActivity; each result is cast to ActivityResult
 * and passed with that activity to SimpleCameraActivity.onCameraResult, so any other result type
 * throws ClassCastException.
 */
package app.camera;

import androidx.activity.result.ActivityResult;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import androidx.activity.result.ActivityResultCallback;

public final class ResultLauncherCallback implements ActivityResultCallback {
    public final SimpleCameraActivity f$0;

    @Override
    public final void onActivityResult(Object obj) {
        SimpleCameraActivity.onCameraResult(this.f$0, (ActivityResult) obj);
    }

    public ResultLauncherCallback(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
