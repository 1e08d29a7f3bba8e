/*
 * Forwards activity results to HabitCategoryTaskFragment's static handleActivityResult, together
 * with the fragment captured at construction.
 */
package app.handler;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final HabitCategoryTaskFragment host;

    public ActivityResultHandler(HabitCategoryTaskFragment host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object arg) {
        // The untyped argument is cast to ActivityResult, so any other type throws
        // ClassCastException.
        HabitCategoryTaskFragment.handleActivityResult(host, (ActivityResult) arg);
    }
}
