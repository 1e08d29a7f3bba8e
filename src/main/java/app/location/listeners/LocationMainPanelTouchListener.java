/*
 * Sends touch events on a panel view to the activity's static panel-move handler, with the
 * activity stored at construction.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/** Forwards panel touch events to LocationMainActivity. */
public final class LocationMainPanelTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public LocationMainPanelTouchListener(LocationMainActivity inst) {
        activity = inst;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the handler's result lets it decide for each event whether the touch is
        // consumed here or passed on to the view.
        return LocationMainActivity.onPanelTouchMove(activity, view, motionEvent);
    }
}
