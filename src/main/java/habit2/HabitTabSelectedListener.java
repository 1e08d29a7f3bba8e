/*
 * Supplies the per-tab setup for TabLayoutMediator. The mediator calls onConfigureTab once for
 * each pager position, and each call hands the tab and its position to
 * HabitReportActivity.applyTabTitle.
 */
package habit2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.tjuniorparents.ui.habit.report.HabitReportActivity;

public final class HabitTabSelectedListener
        implements TabLayoutMediator.TabConfigurationStrategy {
    public final HabitReportActivity activity;

    public HabitTabSelectedListener(HabitReportActivity habitReportActivity) {
        this.activity = habitReportActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        HabitReportActivity.applyTabTitle(this.activity, tab, i);
    }
}
