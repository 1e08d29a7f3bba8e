/*
 * Forwards each touch to the static LocationMainActivity.onDragTouch with the captured activity; a
 * true result goes back to Android and marks the touch as consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class LocationDragListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public LocationDragListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.onDragTouch(activity, view, event);
    }
}
