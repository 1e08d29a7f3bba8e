/*
 * Forwards popup dialog button presses to LocationSettingActivity.onTabOneDialogClick, passing the
 * stored activity, the dialog interface and the pressed button's index.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.location.LocationSettingActivity;

public final class SettingDialogListener implements PopupDialog.DialogClickListener {
	public final LocationSettingActivity activity;

	public SettingDialogListener(LocationSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocationSettingActivity.onTabOneDialogClick(this.activity, dialog, which);
	}
}
