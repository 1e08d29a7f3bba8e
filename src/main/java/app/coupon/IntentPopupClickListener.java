/*
 * Dialog button callback that carries the activity, Intent and TextDialog given when the popup was
 * built. It hands them, with the dialog and the pressed button, to
 * MarketingDetailBaseActivity.handleConfirmPopup, so the static handler knows which popup and
 * Intent the press belongs to.
 */
package app.coupon;

import android.content.DialogInterface;
import android.content.Intent;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class IntentPopupClickListener implements PopupDialog.DialogClickListener {
    public final MarketingDetailBaseActivity target;
    public final Intent intent;
    public final TextDialog dialogHandler;

    public IntentPopupClickListener(MarketingDetailBaseActivity target, Intent intent, TextDialog dialogHandler) {
        this.target = target;
        this.intent = intent;
        this.dialogHandler = dialogHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketingDetailBaseActivity.handleConfirmPopup(this.target, this.intent, this.dialogHandler, dialog, which);
    }
}
