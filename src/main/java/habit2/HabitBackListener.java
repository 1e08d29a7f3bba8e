/*
 * Handles a common title bar button press on the habit report screen by calling the activity's
 * onBackPressed, the same handling the system back key gets.
 */
package habit2;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.report.HabitReportActivity;

public final class HabitBackListener
        implements CommonTitleBar.ButtonListener {
    public final HabitReportActivity activity;

    public HabitBackListener(HabitReportActivity habitReportActivity) {
        this.activity = habitReportActivity;
    }

    @Override
    public final void onClick() {
        this.activity.onBackPressed();
    }
}
