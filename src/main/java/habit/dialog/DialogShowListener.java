/*
 * Passes the show event to AddImageDialog.onShowDialog. That call pins the dialog captured at
 * construction to a fixed width and height.
 */
package habit.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	
	public final AddImageDialog owner;
	public final Dialog dialog;

	
	public DialogShowListener(AddImageDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onShow(DialogInterface self) {
		owner.onShowDialog(dialog, self);
	}
}
