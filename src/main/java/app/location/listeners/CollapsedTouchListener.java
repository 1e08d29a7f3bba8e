/*
 * Routes touch events to LocationMainActivity.onCollapsedTouch with the stored activity. Its
 * boolean is returned unchanged, and true keeps the touched view's own onTouchEvent from running.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class CollapsedTouchListener implements View.OnTouchListener {
	public final LocationMainActivity activity;

	public CollapsedTouchListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.onCollapsedTouch(this.activity, v, event);
	}
}
