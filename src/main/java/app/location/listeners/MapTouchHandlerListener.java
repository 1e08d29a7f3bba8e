/*
 * Sends each touch event on the view to LocationMainActivity.callHandleTouch with the stored
 * activity. The returned boolean decides whether the event counts as consumed.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MapTouchHandlerListener implements View.OnTouchListener {
	public final LocationMainActivity activity;

	public MapTouchHandlerListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.callHandleTouch(this.activity, v, event);
	}
}
