/*
 * Hands touch events on a list view to the activity's static dispatcher, using the activity
 * captured when the listener was built.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Forwards touch events to LocationMainActivity. */
public final class LocationMainMotionListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public LocationMainMotionListener(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The dispatcher's boolean is returned as-is; true tells Android the touch was consumed,
        // so the view's own handling of that event is skipped.
        return LocationMainActivity.dispatchListTouch(activity, view, motionEvent);
    }
}
