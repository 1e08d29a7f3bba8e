/*
 * Serves as the TabLayoutMediator strategy: for each tab position i that the mediator sets up,
 * HabitMainActivity.applyTabTitleOf receives the held activity, that tab and i.
 */
package habit;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;

public final class HabitTabSelectedListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final HabitMainActivity host;

    public HabitTabSelectedListener(HabitMainActivity habitMainActivity) {
        this.host = habitMainActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        HabitMainActivity.applyTabTitleOf(this.host, tab, i);
    }
}
