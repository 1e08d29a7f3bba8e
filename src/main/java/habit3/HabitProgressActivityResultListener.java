/*
 * Receives activity results through the raw callback interface, casts each one to ActivityResult
 * and passes it to the progress fragment's static handler; an object of any other type fails the
 * cast.
 */
package habit3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HabitProgressActivityResultListener implements ActivityResultCallback {

    public final HabitProgressFragment owner;

    public HabitProgressActivityResultListener(HabitProgressFragment owner) {

        this.owner = owner;

    }

    @Override
    public final void onActivityResult(Object result) {

        HabitProgressFragment.onActivityResult(owner, (ActivityResult) result);

    }

}
