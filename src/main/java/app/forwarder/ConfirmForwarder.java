/*
 * Relays each HabitCompleteDialog move event to RejectResultCallback.runMove; it keeps no state.
 */
package app.forwarder;

import habit.dialog.HabitCompleteDialog;

public final class ConfirmForwarder implements HabitCompleteDialog.OnMoveListener {
    @Override public final void onMove() { HabitDetailFragment.RejectResultCallback.runMove(); }
}
