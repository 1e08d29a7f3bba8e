package titlebar;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.detail.HabitDetailActivity;

/**
 * The title bar's back button of HabitDetailActivity: it takes the same path as the system back key.
 */
public final class BackButtonListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitDetailActivity activity;

    public BackButtonListener(HabitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
