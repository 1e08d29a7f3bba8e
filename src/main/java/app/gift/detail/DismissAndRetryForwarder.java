/*
 * Routes a popup click to GiftDetailActivity.ResponseCallback.dismissAndRetry for the held
 * callback, passing the dialog and the clicked value through unchanged; it keeps no other state.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DismissAndRetryForwarder implements PopupDialog.DialogClickListener {

    public final GiftDetailActivity.ResponseCallback owner;

    public DismissAndRetryForwarder(GiftDetailActivity.ResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftDetailActivity.ResponseCallback.dismissAndRetry(this.owner, dialogInterface, i);
    }
}
