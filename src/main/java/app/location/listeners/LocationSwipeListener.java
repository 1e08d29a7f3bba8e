package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Routes touches to onSafeMapEmptyTextTouch. A true result stops the event from reaching other handlers.
 */
public final class LocationSwipeListener implements View.OnTouchListener {
    public final LocationMainActivity activity;

    public LocationSwipeListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.onSafeMapEmptyTextTouch(activity, view, event);
    }
}
