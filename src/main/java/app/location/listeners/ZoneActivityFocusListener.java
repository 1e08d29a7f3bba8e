/*
 * Relays focus changes of its view to LocationZoneActivity.onFocusChanged, passing the captured
 * activity, the view and whether the view gained focus.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

public final class ZoneActivityFocusListener implements View.OnFocusChangeListener {
    public final LocationZoneActivity activity;

    public ZoneActivityFocusListener(LocationZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LocationZoneActivity.onFocusChanged(activity, view, hasFocus);
    }
}
