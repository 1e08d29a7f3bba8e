/*
 * Forwards dialog clicks to the static FinishClickListener.onChallengeConfirm, together with the
 * FinishClickListener instance stored at construction, so the static handler acts on that
 * listener.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickDelegateF implements PopupDialog.DialogClickListener {
    public final GiftDetailActivity.FinishClickListener owner;

    public DialogClickDelegateF(GiftDetailActivity.FinishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftDetailActivity.FinishClickListener.onChallengeConfirm(this.owner, dialogInterface, which);
    }
}
