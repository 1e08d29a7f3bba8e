package listener;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.add.task.HabitCategoryTaskActivity;

/**
 * The title bar's back button of HabitCategoryTaskActivity: it takes the same path as the system back key.
 */
public final class BackButtonListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitCategoryTaskActivity activity;

    public BackButtonListener(HabitCategoryTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
