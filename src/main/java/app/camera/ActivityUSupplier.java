/*
 * Function0 adapter holding one SimpleCameraActivity; each invoke passes it to
 * SimpleCameraActivity.invokeBindCameraCallbacks and returns whatever that call returns.
 */
package app.camera;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityUSupplier implements Function0 {
    public final SimpleCameraActivity f$0;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.invokeBindCameraCallbacks(this.f$0);
    }

    public ActivityUSupplier(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
