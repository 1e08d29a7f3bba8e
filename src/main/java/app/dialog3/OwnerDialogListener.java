/*
 * Popup click listener that keeps its owner fragment and passes it, with the clicked dialog and
 * button index, to MessageBoxFragment.forwardCancel.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OwnerDialogListener implements PopupDialog.DialogClickListener {

    public final MessageBoxFragment owner;

    public OwnerDialogListener(MessageBoxFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageBoxFragment.forwardCancel(owner, dialog, which);
    }

}
