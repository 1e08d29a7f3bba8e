/*
 * Forwards dialog clicks to the static GiftEditActivity.SubmitCallback.dialogClick, together with
 * the SubmitCallback instance stored at construction, so the static handler acts on that callback.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickDelegate implements PopupDialog.DialogClickListener {
    public final GiftEditActivity.SubmitCallback owner;

    public DialogClickDelegate(GiftEditActivity.SubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftEditActivity.SubmitCallback.dialogClick(this.owner, dialogInterface, which);
    }
}
