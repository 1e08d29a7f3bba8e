/*
 * Global layout listener bound to one dialog and one view; on every layout pass it calls
 * HabitReviewDialog.forwardKeyboardVisibility with both of them.
 */
package habit.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final HabitReviewDialog owner;

    public KeyboardVisibilityListener(HabitReviewDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        HabitReviewDialog.forwardKeyboardVisibility(owner, view);
    }
}
