/*
 * Provides the per-tab setup step that TabLayoutMediator runs for each page, leaving the actual
 * configuration of each tab to the held detail activity's static configureTab.
 */
package app.report.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.tjuniorparents.ui.report.ParentReportDetailActivity;

public final class ParentReportDetailTabSelectedListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final ParentReportDetailActivity activity;

    public ParentReportDetailTabSelectedListener(ParentReportDetailActivity parentReportDetailActivity) {
        this.activity = parentReportDetailActivity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ParentReportDetailActivity.configureTab(this.activity, tab, i);
    }
}
