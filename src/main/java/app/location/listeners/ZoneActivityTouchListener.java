/*
 * Delegates touch events to LocationZoneActivity.onZoneTouch for the captured activity and returns
 * its result unchanged. A true result means the event is consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

public final class ZoneActivityTouchListener implements View.OnTouchListener {
    public final LocationZoneActivity activity;

    public ZoneActivityTouchListener(LocationZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return LocationZoneActivity.onZoneTouch(activity, view, event);
    }
}
