package editback;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.edit.HabitEditActivity;

/**
 * The title bar's back button of HabitEditActivity: it takes the same path as the system back key.
 */
public final class AddBackClickListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitEditActivity activity;

    public AddBackClickListener(HabitEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
