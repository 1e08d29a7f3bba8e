/*
 * Routes a popup click to GiftDetailActivity.UseClickListener.onUseConfirmC for the held listener,
 * passing the dialog and the clicked value through unchanged.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class OnUseConfirmCForwarder implements PopupDialog.DialogClickListener {

    public final GiftDetailActivity.UseClickListener owner;

    public OnUseConfirmCForwarder(GiftDetailActivity.UseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftDetailActivity.UseClickListener.onUseConfirmC(this.owner, dialogInterface, i);
    }
}
