package habit3;

import androidx.activity.result.ActivityResult;

public final class ActivityResultListener implements d.a_2 {
    @Override
    public final void a(Object result) {
        // Any result that is not an ActivityResult throws ClassCastException.
        HabitCompleteFragment.dispatchActivityResult((ActivityResult) result);
    }
}
