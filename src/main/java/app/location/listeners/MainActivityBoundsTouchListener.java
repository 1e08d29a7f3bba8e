/*
 * Delegates touch events to LocationMainActivity.onPanelTouch with the captured activity and
 * returns its boolean as it is, so true marks the event as consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityBoundsTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public MainActivityBoundsTouchListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.onPanelTouch(activity, view, event);
    }
}
