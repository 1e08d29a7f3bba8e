/*
 * Routes a click in the gift delete confirmation dialog to
 * DeleteClickListener.handleDeleteConfirm, which closes the dialog and requests the delete only
 * when the delete button is chosen.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DeleteConfirmListener implements PopupDialog.DialogClickListener {

    public final GiftEditActivity.DeleteClickListener owner;

    public DeleteConfirmListener(GiftEditActivity.DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftEditActivity.DeleteClickListener.handleDeleteConfirm(this.owner, dialogInterface, i);
    }
}
