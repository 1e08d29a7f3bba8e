package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Routes the network error popup click of a failed submit to SubmitCallback, which resends the
 * submit only when the retry button was pressed.
 */
public final class SubmitRetryListener implements PopupDialog.DialogClickListener {

    public final GiftEditActivity.SubmitCallback owner;

    public SubmitRetryListener(GiftEditActivity.SubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftEditActivity.SubmitCallback.handleRetryClick(this.owner, dialogInterface, i);
    }
}
