/*
 * Function0 adapter holding one SimpleCameraActivity; each invoke passes it to
 * SimpleCameraActivity.invokeReleaseCamera and returns whatever that call returns.
 */
package app.camera;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityWSupplier implements Function0 {
    public final SimpleCameraActivity f$0;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.invokeReleaseCamera(this.f$0);
    }

    public ActivityWSupplier(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
