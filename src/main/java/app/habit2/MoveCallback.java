/*
 * Handles the move action of the habit-complete dialog by logging it; nothing else happens when
 * the user picks move.
 */
package app.habit2;

import habit.dialog.HabitCompleteDialog;
import util2.ZemCrashlyticsLog;

class MoveCallback
        implements HabitCompleteDialog.OnMoveListener {

    final ResultCallback resultCallback;

    MoveCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onMove() {
        ZemCrashlyticsLog.logInfo("HABIT", "onMove");
    }
}
