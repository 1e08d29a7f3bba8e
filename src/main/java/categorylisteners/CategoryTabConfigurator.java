/*
 * A TabLayoutMediator calls onConfigureTab for each tab as it links the TabLayout to its pages.
 * The activity's static updateTabTitle sets the title.
 */
package categorylisteners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.tjuniorparents.ui.habit.add.category.HabitCategoryActivity;

/**
 * Names each tab of the habit category screen through HabitCategoryActivity.updateTabTitle.
 */
public final class CategoryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final HabitCategoryActivity activity;

    public CategoryTabConfigurator(HabitCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The tab's position is passed unchanged, so titles follow page order.
        HabitCategoryActivity.updateTabTitle(this.activity, tab, position);
    }
}
