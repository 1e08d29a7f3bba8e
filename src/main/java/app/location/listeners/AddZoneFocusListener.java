/*
 * Passes focus gains and losses of a view to LocationAddZoneActivity.onZoneFocusChanged, adding
 * the activity captured at construction as the first argument.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;

public final class AddZoneFocusListener implements View.OnFocusChangeListener {
	public final LocationAddZoneActivity activity;

	public AddZoneFocusListener(LocationAddZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LocationAddZoneActivity.onZoneFocusChanged(this.activity, v, hasFocus);
	}
}
