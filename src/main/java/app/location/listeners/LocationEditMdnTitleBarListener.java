/*
 * Turns a title bar button press into a close request by calling the activity's static
 * requestClose with the activity it was built with.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.location.LocationEditMdnActivity;

/** Forwards the title bar callback to LocationEditMdnActivity. */
public final class LocationEditMdnTitleBarListener implements CommonTitleBar.ButtonListener {
    public final LocationEditMdnActivity activity;

    public LocationEditMdnTitleBarListener(LocationEditMdnActivity inst) {
        activity = inst;
    }

    @Override
    public final void onClick() {
        // The stored activity is passed through as given, so whatever the constructor received is
        // what requestClose sees.
        LocationEditMdnActivity.requestClose(activity);
    }
}
