/*
 * Function0 adapter holding one SimpleCameraActivity; each invoke passes it to
 * SimpleCameraActivity.invokeBackPress and returns whatever that call returns.
 */
package app.camera;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityVSupplier implements Function0 {
    public final SimpleCameraActivity f$0;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.invokeBackPress(this.f$0);
    }

    public ActivityVSupplier(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
