/*
 * Adapts View.OnTouchListener to the static SafeMapInfoAdapter.onItemTouch, passing the held
 * handler with the view and event; its boolean goes back to Android, where true marks the touch
 * consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class ZoneTouchListener implements View.OnTouchListener {
    public final LocationMainActivity.SafeMapInfoAdapter handler;

    public ZoneTouchListener(LocationMainActivity.SafeMapInfoAdapter handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return LocationMainActivity.SafeMapInfoAdapter.onItemTouch(handler, view, event);
    }
}
