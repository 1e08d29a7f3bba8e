/*
 * Delegates touch events to LocationMainActivity.dispatchMapTouch for the captured activity and
 * returns its result. A true result consumes the event, so the view's own touch handling is
 * skipped.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityFocusTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public MainActivityFocusTouchListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.dispatchMapTouch(activity, view, event);
    }
}
