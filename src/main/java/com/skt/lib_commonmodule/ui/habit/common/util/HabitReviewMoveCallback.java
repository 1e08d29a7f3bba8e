/*
 * Takes the move action from the HabitCompleteDialog that HabitReviewResponseCallback shows after
 * a new review is saved, and reacts by writing a log entry.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import habit.dialog.HabitCompleteDialog;
import util2.ZemCrashlyticsLog;

class HabitReviewMoveCallback implements HabitCompleteDialog.OnMoveListener {
    final HabitReviewResponseCallback outer;
    HabitReviewMoveCallback(HabitReviewResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onMove() {
        ZemCrashlyticsLog.logInfo("HABIT", "onMove");
    }
}
