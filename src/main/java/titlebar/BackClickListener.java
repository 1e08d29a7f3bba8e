package titlebar;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.add.title.HabitCategoryTitleActivity;

/**
 * The title bar's back button of HabitCategoryTitleActivity: it takes the same path as the system back key.
 */
public final class BackClickListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitCategoryTitleActivity activity;

    public BackClickListener(HabitCategoryTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
