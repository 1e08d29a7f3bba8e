/*
 * Forwards dialog clicks to the static FinishClickListener.onChallengeConfirmC, together with the
 * FinishClickListener instance stored at construction, so the static handler acts on that
 * listener.
 */
package app.gift.detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogClickDelegateE implements PopupDialog.DialogClickListener {
    public final GiftDetailActivity.FinishClickListener owner;

    public DialogClickDelegateE(GiftDetailActivity.FinishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftDetailActivity.FinishClickListener.onChallengeConfirmC(this.owner, dialogInterface, which);
    }
}
