/*
 * TabLayoutMediator strategy that labels each tab through NotificationTabFragment.configureTab. It
 * uses the int array held in colors, which NotificationTabFragment passes as its tab title
 * resources.
 */
package app.dialog3;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTextBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public final int[] colors;

    public TabTextBinder(int[] colors) {
        this.colors = colors;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        NotificationTabFragment.configureTab(colors, tab, position);
    }

}
