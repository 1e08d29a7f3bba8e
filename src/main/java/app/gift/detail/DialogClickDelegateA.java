/*
 * Forwards dialog clicks to the static GiftDetailActivity.DeleteClickListener.dialogClick,
 * together with the DeleteClickListener instance stored at construction, so the static handler
 * acts on that listener.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickDelegateA implements PopupDialog.DialogClickListener {
    public final GiftDetailActivity.DeleteClickListener owner;

    public DialogClickDelegateA(GiftDetailActivity.DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftDetailActivity.DeleteClickListener.dialogClick(this.owner, dialogInterface, which);
    }
}
