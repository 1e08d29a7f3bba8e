/*
 * Runnable that, when run, passes its stored HabitReviewDialog to
 * HabitReviewDialog.forwardApplyMaxHeight, so the call can be posted for later.
 */
package habit.dialog;

public final class ApplyMaxHeightRunnable implements Runnable {
    public final HabitReviewDialog owner;

    public ApplyMaxHeightRunnable(HabitReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HabitReviewDialog.forwardApplyMaxHeight(owner);
    }
}
