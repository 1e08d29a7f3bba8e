package categorylisteners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.add.category.HabitCategoryActivity;

/**
 * The title bar's back button of HabitCategoryActivity: it takes the same path as the system back key.
 */
public final class HabitCategoryBackListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitCategoryActivity activity;

    public HabitCategoryBackListener(HabitCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
