/*
 * Relays a popup dialog button press to LocationAddZoneActivity's static onZoneDialogClick. It
 * passes along the activity and TextDialog captured at construction, plus the dialog and the
 * pressed button index.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;

public final class AddZoneDialogListener implements PopupDialog.DialogClickListener {
	public final LocationAddZoneActivity activity;
	public final TextDialog textDialog;

	public AddZoneDialogListener(LocationAddZoneActivity activity, TextDialog textDialog) {
		this.activity = activity;
		this.textDialog = textDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocationAddZoneActivity.onZoneDialogClick(this.activity, this.textDialog, dialog, which);
	}
}
