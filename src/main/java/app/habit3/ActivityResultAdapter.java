/*
 * Receives the result of the task-edit launch in HabitCategoryExpertFragment and passes it to the
 * fragment's static handleResult. The callback is untyped, so the cast relies on the
 * StartActivityForResult contract delivering an ActivityResult.
 */
package app.habit3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultAdapter implements ActivityResultCallback {
    public final HabitCategoryExpertFragment fragment;

    public ActivityResultAdapter(HabitCategoryExpertFragment habitCategoryExpertFragment) {
        this.fragment = habitCategoryExpertFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        HabitCategoryExpertFragment habitCategoryExpertFragment = this.fragment;
        HabitCategoryExpertFragment.handleResult(habitCategoryExpertFragment, (ActivityResult) result);
    }
}
