/*
 * Hooks a CommonTitleBar button to LocationSettingActivity.requestBack, calling it with the stored
 * activity every time the button is clicked.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.location.LocationSettingActivity;

public final class SettingTitleBarListener implements CommonTitleBar.ButtonListener {
	public final LocationSettingActivity activity;

	public SettingTitleBarListener(LocationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		LocationSettingActivity.requestBack(this.activity);
	}
}
