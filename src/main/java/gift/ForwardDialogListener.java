/*
 * Forwards a popup dialog click, with its dialog and button value, to
 * GiftCategoryContentFragment.retryDialogClick along with the fragment given at construction.
 */
package gift;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ForwardDialogListener implements PopupDialog.DialogClickListener {
    public final GiftCategoryContentFragment owner;

    public ForwardDialogListener(GiftCategoryContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftCategoryContentFragment.retryDialogClick(this.owner, dialogInterface, i);
    }
}
