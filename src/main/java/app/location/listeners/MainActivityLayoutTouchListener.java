/*
 * Delegates touch events to LocationMainActivity.onPanelTouchEnable for the captured activity and
 * returns its result unchanged. A true result means the event is consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityLayoutTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public MainActivityLayoutTouchListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.onPanelTouchEnable(activity, view, event);
    }
}
