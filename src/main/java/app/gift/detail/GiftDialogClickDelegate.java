/*
 * Forwards dialog clicks to the static GiftEditActivity.DeleteCallback.dialogClick, together with
 * the DeleteCallback instance stored at construction, so the static handler acts on that callback.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class GiftDialogClickDelegate implements PopupDialog.DialogClickListener {
    public final GiftEditActivity.DeleteCallback owner;

    public GiftDialogClickDelegate(GiftEditActivity.DeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftEditActivity.DeleteCallback.dialogClick(this.owner, dialogInterface, which);
    }
}
