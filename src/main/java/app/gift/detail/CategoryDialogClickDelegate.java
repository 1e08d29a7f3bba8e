/*
 * Binds dialog clicks to one RejectClickListener and an index fixed at construction. Each click
 * goes, with both of these, to the static RejectClickListener.dialogClick, so every created
 * listener reports its own index.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class CategoryDialogClickDelegate implements PopupDialog.DialogClickListener {
    public final GiftDetailActivity.RejectClickListener owner;
    public final int index;

    public CategoryDialogClickDelegate(GiftDetailActivity.RejectClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftDetailActivity.RejectClickListener.dialogClick(this.owner, this.index, dialogInterface, which);
    }
}
