/*
 * Handles a common title bar button press on the habit report detail screen by calling the
 * activity's onBackPressed, the same handling the system back key gets.
 */
package habit2;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.report.HabitReportDetailActivity;

public final class HabitDetailBackListener
        implements CommonTitleBar.ButtonListener {
    public final HabitReportDetailActivity activity;

    public HabitDetailBackListener(HabitReportDetailActivity habitReportDetailActivity) {
        this.activity = habitReportDetailActivity;
    }

    @Override
    public final void onClick() {
        this.activity.onBackPressed();
    }
}
