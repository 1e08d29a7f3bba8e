/*
 * Lets TabLayoutMediator configure each tab by passing it to the fragment's applyTabView, which
 * inflates a custom view titled from tabTitles at the same position.
 */
package app.dialog3;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabConfigListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final NotificationRequestTabFragment fragment;

    public TabConfigListener(NotificationRequestTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        fragment.applyTabView(tab, position);
    }
}
