/*
 * Sends editor actions from a text field to LocationAddZoneActivity.onZoneEditorAction with the
 * captured activity. That method's boolean becomes the listener's result, which tells the TextView
 * whether the action was handled.
 */
package app.location.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;

public final class AddZoneEditorActionListener implements TextView.OnEditorActionListener {
	public final LocationAddZoneActivity activity;

	public AddZoneEditorActionListener(LocationAddZoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return LocationAddZoneActivity.onZoneEditorAction(this.activity, v, actionId, event);
	}
}
