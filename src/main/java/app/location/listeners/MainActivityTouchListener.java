package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Touch handler for the main activity; true from handlePanelTouch consumes the event before the view's
 * own handling.
 */
public final class MainActivityTouchListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public MainActivityTouchListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.handlePanelTouch(activity, view, event);
    }
}
