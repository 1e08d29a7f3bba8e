/*
 * Connects a CommonTitleBar button to LocationAddZoneActivity.navigateBack, calling it with the
 * activity captured at construction each time the button is clicked.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;

public final class AddZoneTitleBarListener implements CommonTitleBar.ButtonListener {
	public final LocationAddZoneActivity activity;

	public AddZoneTitleBarListener(LocationAddZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		LocationAddZoneActivity.navigateBack(this.activity);
	}
}
