/*
 * Sends clicks on the OK-only message popup to handleDismissPopup, which closes the tracked popup
 * and clears its reference whichever button was pressed.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DismissPopupListener implements PopupDialog.DialogClickListener {
    public final MarketingDetailBaseActivity activity;

    public DismissPopupListener(MarketingDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketingDetailBaseActivity.handleDismissPopup(activity, dialog, which);
    }
}
