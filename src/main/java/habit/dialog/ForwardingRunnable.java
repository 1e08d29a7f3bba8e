/*
 * Binds one HabitCompleteDialog at construction; each run passes that same fixed instance to the
 * static forwardMove method.
 */
package habit.dialog;

/**
 * Runs HabitCompleteDialog.forwardMove(target) wherever this runnable is posted.
 */
public final class ForwardingRunnable implements Runnable {
    public final HabitCompleteDialog target;

    public ForwardingRunnable(HabitCompleteDialog dialog) {
        this.target = dialog;
    }

    @Override
    public final void run() {
        HabitCompleteDialog.forwardMove(this.target);
    }
}
