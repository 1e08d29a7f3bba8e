/*
 * Runnable that calls HabitReviewDialog.forwardScrollToEditBox with its stored dialog, so the call
 * can be posted for later.
 */
package habit.dialog;

public final class ScrollToEditBoxRunnable implements Runnable {
    public final HabitReviewDialog owner;

    public ScrollToEditBoxRunnable(HabitReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HabitReviewDialog.forwardScrollToEditBox(owner);
    }
}
