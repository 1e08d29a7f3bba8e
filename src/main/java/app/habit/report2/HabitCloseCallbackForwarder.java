/*
 * Implements the report dialog's close callback by calling the static
 * HabitReportFragment.logHereEntry, with no state or arguments.
 */
package app.habit.report2;

import habit.dialog.HabitReportDialog;

public final class HabitCloseCallbackForwarder implements HabitReportDialog.OnReportCloseListener {
    @Override
    public final void onReportClose() {
        HabitReportFragment.logHereEntry();
    }
}
