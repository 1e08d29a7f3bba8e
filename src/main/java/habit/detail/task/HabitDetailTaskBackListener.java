/*
 * Sends the title bar's back action to HabitDetailTaskActivity.onBackPressed, so the title bar's
 * back button runs the same path as the system back key.
 */
package habit.detail.task;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.detail.task.HabitDetailTaskActivity;

public final class HabitDetailTaskBackListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitDetailTaskActivity activity;

    public HabitDetailTaskBackListener(HabitDetailTaskActivity habitDetailTaskActivity) {
        this.activity = habitDetailTaskActivity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
