/*
 * Routes touch events on a view to LocationAddZoneActivity.onZoneTouch with the stored activity. A
 * true result marks the event as consumed, so the view's own onTouchEvent is skipped.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;

public final class AddZoneTouchListener implements View.OnTouchListener {
	public final LocationAddZoneActivity activity;

	public AddZoneTouchListener(LocationAddZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationAddZoneActivity.onZoneTouch(this.activity, v, event);
	}
}
