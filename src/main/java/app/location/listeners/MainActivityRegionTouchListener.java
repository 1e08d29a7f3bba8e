/*
 * Delegates touch events to LocationMainActivity.handleTouch for the captured activity and returns
 * its result. A true result consumes the event before the view's own handling.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityRegionTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public MainActivityRegionTouchListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.handleTouch(activity, view, event);
    }
}
