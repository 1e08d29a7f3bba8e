/*
 * Connects a CommonTitleBar button to LocationZoneActivity.handleBack. Each click of that button
 * invokes the handler for the activity captured at construction.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

public final class ZoneActivityTitleBarListener implements CommonTitleBar.ButtonListener {
    public final LocationZoneActivity activity;

    public ZoneActivityTitleBarListener(LocationZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        LocationZoneActivity.handleBack(activity);
    }
}
