/*
 * Hooks a CommonTitleBar button to LocationSearchActivity.navigateBack, calling it with the
 * activity stored at construction whenever the button is pressed.
 */
package app.location.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.location.LocationSearchActivity;

public final class SearchTitleBarListener implements CommonTitleBar.ButtonListener {
    public final LocationSearchActivity activity;

    public SearchTitleBarListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        LocationSearchActivity.navigateBack(this.activity);
    }
}
