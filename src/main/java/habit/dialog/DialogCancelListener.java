/*
 * Passes a cancel of the watched dialog to AddImageDialog.onCancelDialog. It hands over the dialog
 * captured at construction, which is resized there.
 */
package habit.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	public final AddImageDialog owner;
	public final Dialog dialog;

	
	public DialogCancelListener(AddImageDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface self) {
		owner.onCancelDialog(dialog, self);
	}
}
