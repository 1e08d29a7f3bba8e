/*
 * Forwards each touch to the static LocationMainActivity.onPanelTouchStart with the captured
 * activity; a true result goes back to Android and marks the touch as consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class LocationTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public LocationTouchListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.onPanelTouchStart(activity, view, event);
    }
}
