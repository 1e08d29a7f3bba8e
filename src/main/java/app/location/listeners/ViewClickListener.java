/*
 * Forwards clicks to LocationMainActivity.handleViewClick, passing the activity stored at
 * construction and the view that was clicked.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class ViewClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;

	public ViewClickListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.handleViewClick(this.activity, v);
	}
}
