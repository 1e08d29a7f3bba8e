/*
 * Casts each result from the raw activity-result callback to ActivityResult and dispatches it to
 * the ready fragment's static handler; any other object type makes the cast throw.
 */
package habit3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HabitReadyActivityResultListener implements ActivityResultCallback {

    public final HabitReadyFragment owner;

    public HabitReadyActivityResultListener(HabitReadyFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onActivityResult(Object result) {

        HabitReadyFragment.dispatchActivityResult(owner, (ActivityResult) result);

    }

}
