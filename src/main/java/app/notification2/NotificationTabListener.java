/*
 * TabConfigurationStrategy for TabLayoutMediator, which calls onConfigureTab once per tab position
 * while attaching; each tab's title comes from NotificationActivity.setTabTitleOf for that
 * position.
 */
package app.notification2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;

public final class NotificationTabListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final NotificationActivity activity;

    public NotificationTabListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        NotificationActivity.setTabTitleOf(activity, tab, position);
    }
}
