/*
 * Dialog callback that carries the row position and holder for a time-icon picker and sends each
 * button press back into TimeIconClickListener, which applies or discards the picked time.
 */
package apptime;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class TimeIconDialogListener implements PopupDialog.DialogCallback {

	public final AppListAdapter.ViewHolder holder;
	public final int position;
	public final TimeIconClickListener timeIconListener;

	public TimeIconDialogListener(TimeIconClickListener timeIconListener, int position, AppListAdapter.ViewHolder holder) {
		this.timeIconListener = timeIconListener;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int btnResId) {
		TimeIconClickListener.invokeDialogClick(timeIconListener, position, holder, dialog, btnResId);
	}
}
