package habit3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw callback: the result is cast to ActivityResult, so any other type throws ClassCastException.
 */
public final class ActivityResultListener2 implements ActivityResultCallback {

    public final HabitProgressFragment owner;

    public ActivityResultListener2(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onActivityResult(Object result) {

        HabitProgressFragment.onActivityResult(owner, (ActivityResult) result);

    }

}
