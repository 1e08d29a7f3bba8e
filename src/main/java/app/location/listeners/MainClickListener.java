/*
 * Sends clicks on a view to LocationMainActivity.forwardBottomPanelClick, along with the activity
 * captured when this listener was built.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;

	public MainClickListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.forwardBottomPanelClick(this.activity, v);
	}
}
