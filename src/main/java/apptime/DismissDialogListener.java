/*
 * Closes the popup on any button press by forwarding to the adapter.
 */
package apptime;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DismissDialogListener implements PopupDialog.DialogClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int btnResId) {
		AppListAdapter.onDismissClick(dialog, btnResId);
	}
}
