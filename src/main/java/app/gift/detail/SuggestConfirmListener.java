/*
 * Routes a suggest confirmation click to SuggestClickListener.handleSuggestConfirm, which closes
 * the dialog and submits with request type "T001" only when the suggest button is chosen.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SuggestConfirmListener implements PopupDialog.DialogClickListener {

    public final GiftEditActivity.SuggestClickListener owner;

    public SuggestConfirmListener(GiftEditActivity.SuggestClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GiftEditActivity.SuggestClickListener.handleSuggestConfirm(this.owner, dialogInterface, i);
    }
}
