package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Routes the network error popup click of a failed delete to DeleteCallback, which resends the
 * delete only when the retry button was pressed.
 */
public final class DeleteRetryListener implements PopupDialog.DialogClickListener {

    public final GiftEditActivity.DeleteCallback owner;

    public DeleteRetryListener(GiftEditActivity.DeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftEditActivity.DeleteCallback.handleRetryDeleteClick(this.owner, dialogInterface, i);
    }
}
