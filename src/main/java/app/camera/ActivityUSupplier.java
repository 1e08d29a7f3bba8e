package app.camera;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import fi.a_2;

/**
 * Function wrapper holding the activity; invoke forwards to invokeBindCameraCallbacks and returns
 * the result.
 */
public final class ActivityUSupplier implements a_2 {
    public final SimpleCameraActivity f$0;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.invokeBindCameraCallbacks(this.f$0);
    }

    public ActivityUSupplier(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
