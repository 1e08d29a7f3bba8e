/*
 * Sends touch events to LocationMainActivity.onPanelTouchRelease with the stored activity and
 * returns its result, so a true value consumes the event before the view handles it.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class PanelTouchReleaseListener implements View.OnTouchListener {
	public final LocationMainActivity activity;

	public PanelTouchReleaseListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.onPanelTouchRelease(this.activity, v, event);
	}
}
