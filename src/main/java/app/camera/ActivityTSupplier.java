/*
 * Function0 adapter holding one SimpleCameraActivity; each invoke passes it to
 * SimpleCameraActivity.inflateBinding and returns whatever that call returns.
 */
package app.camera;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityTSupplier implements Function0 {
    public final SimpleCameraActivity f$0;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.inflateBinding(this.f$0);
    }

    public ActivityTSupplier(SimpleCameraActivity simpleCameraActivity) {
        this.f$0 = simpleCameraActivity;
    }
}
