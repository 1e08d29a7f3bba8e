/*
 * Forwards popup dialog button presses to LocationMainActivity.invokeAlertDialogClick with the
 * stored activity, the dialog interface and the index of the button that was pressed.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class NotificationDialogListener implements PopupDialog.DialogClickListener {
	public final LocationMainActivity activity;

	public NotificationDialogListener(LocationMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		LocationMainActivity.invokeAlertDialogClick(this.activity, d, which);
	}
}
