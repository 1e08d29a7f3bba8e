package app.habit2;

import habit.dialog.HabitCompleteDialog;
import util2.ZemLog2;

/**
 * Move button handler of the completion dialog; it only logs.
 */
class MoveCallback
        implements HabitCompleteDialog.OnMoveListener {

    final ResultCallback resultCallback;

    MoveCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onMove() {
        ZemLog2.logInfo("HABIT", "onMove");
    }
}
