/*
 * Touch listener that passes each touch on its view, with the view and event, to
 * LocationMainActivity.onPanelTouchEnd for the activity given at construction; that boolean result
 * decides whether the touch is consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class SafetyInfoBodyTouchListener implements View.OnTouchListener {

    public final LocationMainActivity activity;

    public SafetyInfoBodyTouchListener(LocationMainActivity activity){

        this.activity = activity ;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return LocationMainActivity.onPanelTouchEnd(activity, v, event);
    }
}
