/*
 * Answers CommonTabLayout's enable check with LocationSettingActivity.hasUnsavedChanges for the
 * stored activity. The layout receives that boolean as the isTabEnabled result.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.tjuniorparents.ui.location.LocationSettingActivity;

public final class SettingTabListener implements CommonTabLayout.TabEnableChecker {
	public final LocationSettingActivity activity;

	public SettingTabListener(LocationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isTabEnabled() {
		return LocationSettingActivity.hasUnsavedChanges(this.activity);
	}
}
