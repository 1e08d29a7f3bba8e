/*
 * Sends clicks to LocationMainActivity.handleViewClick2 with the activity captured at construction
 * and the view that received the click.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class SecondaryClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;

	public SecondaryClickListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.handleViewClick2(this.activity, v);
	}
}
