/*
 * Relays popup dialog button presses to the static LocationMainActivity.handleDialogClick. It
 * keeps no state and passes no activity.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainDialogListener implements PopupDialog.DialogClickListener {
	@Override
	public final void onClick(DialogInterface d, int which) {
		LocationMainActivity.handleDialogClick(d, which);
	}
}
