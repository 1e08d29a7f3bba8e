/*
 * Routes touch events to LocationMainActivity.onOverlayTouch with the stored activity and returns
 * its result. True consumes the event, so the view's own onTouchEvent is skipped.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainTouchListener implements View.OnTouchListener {
	public final LocationMainActivity activity;

	public MainTouchListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.onOverlayTouch(this.activity, v, event);
	}
}
