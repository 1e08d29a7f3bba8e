/*
 * Routes touch events to LocationMainActivity.callInnerTouchUnlockPanel with the stored activity
 * and returns its boolean, so a true result consumes the event.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MapTouchListener implements View.OnTouchListener {
	public final LocationMainActivity activity;

	public MapTouchListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.callInnerTouchUnlockPanel(this.activity, v, event);
	}
}
