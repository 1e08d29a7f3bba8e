package habit.dialog;

/**
 * Runs HabitCompleteDialog.dispatchMove(target) wherever this runnable is posted.
 */
public final class ForwardingRunnable implements Runnable {
    public final HabitCompleteDialog target;

    public ForwardingRunnable(HabitCompleteDialog dialog) {
        this.target = dialog;
    }

    @Override
    public final void run() {
        HabitCompleteDialog.dispatchMove(this.target);
    }
}
