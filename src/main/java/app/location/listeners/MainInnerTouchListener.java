package app.location.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Forwards to the static onItemTouch with the stored handler. A true result consumes the touch
 * event.
 */
public final class MainInnerTouchListener implements View.OnTouchListener {
	public final LocationMainActivity.ZoneItemClickHandler innerActivity;

	public MainInnerTouchListener(LocationMainActivity.ZoneItemClickHandler innerActivity) {
		this.innerActivity = innerActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return LocationMainActivity.ZoneItemClickHandler.onItemTouch(this.innerActivity, v, event);
	}
}
