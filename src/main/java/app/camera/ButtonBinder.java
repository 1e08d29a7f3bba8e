/*
 * Function0 holding a Button and a second Function0; each invoke hands both to
 * SimpleCameraActivity.invokeOnlyOnceClick and returns that call's result.
 */
package app.camera;

import android.widget.Button;

import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;

import kotlin.jvm.functions.Function0;

public final class ButtonBinder implements Function0 {
    public final Button f$0;
    public final Function0 f$1;

    @Override
    public final Object invoke() {
        return SimpleCameraActivity.invokeOnlyOnceClick(this.f$0, this.f$1);
    }

    public ButtonBinder(Button button, Function0 function0) {
        this.f$0 = button;
        this.f$1 = function0;
    }
}
