/*
 * Supplies sub-tab fragments for a ViewPager2, one per entry in the tab id array. The kind of
 * fragment is picked by tabType for the whole adapter, not by position.
 */
package notification.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

import app.dialog3.HabitNotificationFragment;
import app.dialog3.RequestSubTabFragment;

public class TabPagerAdapter extends FragmentStateAdapter {
    private final int tabType;
    private final int[] tabIds;
    /**
     * Passed to notification fragments of type 0 and 1; it stays true when the shorter constructor
     * is used.
     */
    private boolean showHeader = true;
    HashMap<Integer, HabitNotificationFragment> fragmentsByPosition = new HashMap<>();

    public TabPagerAdapter(@NonNull Fragment fragment, int[] tabIds, int tabType) {
        super(fragment);
        this.tabIds = tabIds;
        this.tabType = tabType;
    }

    public TabPagerAdapter(@NonNull Fragment fragment, int[] tabIds, int tabType, boolean showHeader) {
        super(fragment);
        this.tabIds = tabIds;
        this.tabType = tabType;
        this.showHeader = showHeader;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Types 0 and 1 build a notification fragment for this position and record it by position,
        // replacing any earlier one. Type 4000 builds a request fragment, and any other type gets
        // a notification fragment built with its button flag off.
        if(0 == tabType || 1 == tabType) {
            var fragment = HabitNotificationFragment.newInstance(tabType, position, this.showHeader);
            fragmentsByPosition.put(position, fragment);
            return fragment;
        }else if(4000 == tabType) {
            return RequestSubTabFragment.newInstance(position);
        }
        return HabitNotificationFragment.newInstanceWithButton(false);
    }

    /**
     * Returns the recorded fragment for a position, or null when that position has not been
     * created yet or tabType is neither 0 nor 1.
     */
    public HabitNotificationFragment getFragment(int position) {
        if(fragmentsByPosition.containsKey(position)) {
            return fragmentsByPosition.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return tabIds.length;
    }
}
