package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Forwards to the static dispatchItemTouch with the stored handler. A true result consumes the touch
 * event.
 */
public final class MainInnerTouchListener implements View.OnTouchListener {
	public final LocationMainActivity.CategoryStateHandler innerActivity;

	public MainInnerTouchListener(LocationMainActivity.CategoryStateHandler innerActivity) {
		this.innerActivity = innerActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.CategoryStateHandler.dispatchItemTouch(this.innerActivity, v, event);
	}
}
