/*
 * Forwards activity results, with the stored activity, to the static
 * PelbeDorMainActivity.handleActivityResult. The raw callback type gives onActivityResult an
 * Object, which is cast to ActivityResult, so any other result type throws ClassCastException.
 */
package pelbedor.listener;

import androidx.activity.result.ActivityResult;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;
import androidx.activity.result.ActivityResultCallback;

public final class PelbeDorActivityResultCallback implements ActivityResultCallback {
    public final PelbeDorMainActivity activity;

    public PelbeDorActivityResultCallback(PelbeDorMainActivity pelbeDorMainActivity) {
        this.activity = pelbeDorMainActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        PelbeDorMainActivity.handleActivityResult(this.activity, (ActivityResult) result);
    }
}
