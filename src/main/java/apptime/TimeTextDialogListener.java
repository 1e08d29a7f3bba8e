/*
 * Dialog callback that carries the row position and holder for a time-text picker and sends each
 * button press back into TimeTextClickListener.onTimeSet.
 */
package apptime;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class TimeTextDialogListener implements PopupDialog.DialogCallback {

	public final AppListAdapter.ViewHolder holder;
	public final int position;
	public final TimeTextClickListener listener;

	public TimeTextDialogListener(TimeTextClickListener listener, int position, AppListAdapter.ViewHolder holder){
		this.listener = listener;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int btnResId) {
		TimeTextClickListener.invokeDialogClick(listener, position, holder, dialog, btnResId);
	}
}
