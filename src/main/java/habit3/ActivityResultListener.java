/*
 * Receives each activity result as a plain Object, casts it to ActivityResult and hands it to
 * HabitCompleteFragment's static dispatchActivityResult.
 */
package habit3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object result) {
        HabitCompleteFragment.dispatchActivityResult((ActivityResult) result);
    }
}
