package habit3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw callback: the result is cast to ActivityResult, so any other type throws ClassCastException.
 */
public final class ActivityResultListener22 implements ActivityResultCallback {

    public final HabitReadyFragment owner;

    public ActivityResultListener22(HabitReadyFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onActivityResult(Object result) {

        HabitReadyFragment.dispatchActivityResult(owner, (ActivityResult) result);

    }

}
