/*
 * Touch listener that hands each touch event and its view to HabitReviewDialog.forwardEditTouch
 * for the stored dialog, and returns that method's result as the consumed flag.
 */
package habit.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class EditTouchListener implements View.OnTouchListener {
    public final HabitReviewDialog owner;

    public EditTouchListener(HabitReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return HabitReviewDialog.forwardEditTouch(owner, view, event);
    }
}
