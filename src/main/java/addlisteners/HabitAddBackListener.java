package addlisteners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.add.HabitAddActivity;

/**
 * The title bar's back button of HabitAddActivity: it takes the same path as the system back key.
 */
public final class HabitAddBackListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitAddActivity activity;

    public HabitAddBackListener(HabitAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
