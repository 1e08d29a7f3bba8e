/*
 * Routes a popup click to GiftDetailActivity.UseClickListener.onUseConfirm for the held listener,
 * passing the dialog and the clicked value through unchanged.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OnUseConfirmForwarder implements PopupDialog.DialogClickListener {

    public final GiftDetailActivity.UseClickListener owner;

    public OnUseConfirmForwarder(GiftDetailActivity.UseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftDetailActivity.UseClickListener.onUseConfirm(this.owner, dialogInterface, i);
    }
}
