/*
 * Turns the title bar's back event into a call to HabitMainActivity.finishActivity on the activity
 * passed to the constructor.
 */
package habit;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;

public final class HabitTitleBarBackListener implements CommonTitleBar.TitleBarBackListener {
    public final HabitMainActivity host;

    public HabitTitleBarBackListener(HabitMainActivity habitMainActivity) {
        this.host = habitMainActivity;
    }

    @Override
    public final void onBack() {
        HabitMainActivity.finishActivity(this.host);
    }
}
