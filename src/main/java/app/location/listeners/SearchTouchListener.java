/*
 * Stateless touch listener that hands the view and event to
 * LocationSearchActivity.forwardEditTouch and returns its result to Android.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationSearchActivity;

public final class SearchTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return LocationSearchActivity.forwardEditTouch(v, event);
    }
}
