package app.camera;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import fi.a_2;

/**
 * Function wrapper holding the activity; invoke forwards to invokeBackPress and returns the
 * result.
 */
public final class ActivityVSupplier implements a_2 {
    public final SimpleCameraActivity f$0;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.invokeBackPress(this.f$0);
    }

    public ActivityVSupplier(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
