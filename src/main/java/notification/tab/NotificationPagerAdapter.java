/*
 * Builds one fragment per tab for a ViewPager2, choosing it by the string resource id in the tab
 * array. Habit and gift tabs get notification fragments of type 0 and 1 with the owner flag,
 * request and empty tabs get new fragments, and the event tab returns the fragment supplied
 * through setEventFragment. The last habit and gift fragments created are kept in fields.
 */
package notification.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.res.StringRes;

import app.dialog3.NotificationTabFragment;
import app.dialog3.NotificationRequestTabFragment;
import app.dialog3.PlaceholderFragment;

public class NotificationPagerAdapter extends FragmentStateAdapter {
    private final int[] tabIds;
    private NotificationTabFragment giftFragment;
    private NotificationTabFragment habitFragment;
    private Fragment eventFragment;
    private boolean isOwner;

    public NotificationPagerAdapter(@NonNull FragmentActivity manager, int[] titles, boolean isOwner) {
        super(manager);
        this.tabIds = titles;
        this.isOwner = isOwner;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // An id that matches none of the tab resources throws. The event tab returns whatever
        // setEventFragment stored, so that call must come before the pager creates that tab.
        var tab_id = tabIds[position];
        if (tab_id == StringRes.notification_tab_habit) {
            return habitFragment = NotificationTabFragment.newInstance(0, isOwner);
        }else if(tab_id == StringRes.notification_tab_gift) {
            return giftFragment = NotificationTabFragment.newInstance(1, isOwner);
        }else if(tab_id == StringRes.notification_tab_event) {
            return eventFragment;
        }else if(tab_id == StringRes.notification_tab_request) {
            return NotificationRequestTabFragment.newInstance();
        }else if(tab_id == StringRes.notification_tab_empty) {
            return PlaceholderFragment.newInstance();
        }

        throw new IllegalArgumentException("wrong tab titles");
    }

    @Override
    public int getItemCount() {
        return tabIds.length;
    }

    public void setEventFragment(Fragment eventFragment) {
        this.eventFragment = eventFragment;
    }
}
