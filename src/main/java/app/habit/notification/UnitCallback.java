/*
 * When the habit-completion dialog reports that its move is done, forwards that to
 * ImageClickListener's static handler with no arguments.
 */
package app.habit.notification;

import habit.dialog.HabitCompleteDialog;

public final class UnitCallback implements HabitCompleteDialog.OnMoveListener {
    public UnitCallback() {
    }

    @Override // habit.dialog.HabitCompleteDialog.OnMoveListener
    public final void onDone() {
        ImageClickListener.onDialogMoved();
    }
}
