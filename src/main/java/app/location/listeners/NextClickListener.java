/*
 * Forwards clicks to LocationMainActivity.callNextClick, passing the activity captured at
 * construction and the view that was clicked.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class NextClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;

	public NextClickListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.callNextClick(this.activity, v);
	}
}
