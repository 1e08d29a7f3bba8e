/*
 * Routes touch events to LocationMainActivity.dispatchPanelTouch with the stored activity. Its
 * boolean is returned as is, and true stops the view's own onTouchEvent.
 */
package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class PanelTouchDispatchListener implements View.OnTouchListener {
	public final LocationMainActivity activity;

	public PanelTouchDispatchListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.dispatchPanelTouch(this.activity, v, event);
	}
}
