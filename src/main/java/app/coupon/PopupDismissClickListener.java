/*
 * Dialog button callback that passes the bound activity, the dialog and the pressed button to
 * MarketingDetailBaseActivity.handleDismissPopup, without acting on them itself.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PopupDismissClickListener implements PopupDialog.DialogClickListener {
    public final MarketingDetailBaseActivity target;

    public PopupDismissClickListener(MarketingDetailBaseActivity target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketingDetailBaseActivity.handleDismissPopup(this.target, dialog, which);
    }
}
