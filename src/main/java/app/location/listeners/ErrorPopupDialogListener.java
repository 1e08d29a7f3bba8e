/*
 * Forwards a popup dialog button press, with the dialog and the pressed button index, to the
 * static handleErrorPopupClick of LocationAutoSettingFragment. The fragment stored at construction
 * is passed as the first argument.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ErrorPopupDialogListener implements PopupDialog.DialogClickListener {
	public final LocationAutoSettingFragment settingHost;

	public ErrorPopupDialogListener(LocationAutoSettingFragment settingHost) {
		this.settingHost = settingHost;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocationAutoSettingFragment.handleErrorPopupClick(this.settingHost, dialog, which);
	}
}
