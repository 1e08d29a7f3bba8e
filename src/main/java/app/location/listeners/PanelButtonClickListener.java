/*
 * Turns clicks on a view into calls to LocationMainActivity.onPanelButtonClicked with the stored
 * activity and the clicked view.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class PanelButtonClickListener implements View.OnClickListener {
	public final LocationMainActivity activity;

	public PanelButtonClickListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LocationMainActivity.onPanelButtonClicked(this.activity, v);
	}
}
