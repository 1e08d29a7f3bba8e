/*
 * Sends login-popup clicks to handleLoginPopup, which starts the subclass login flow only for the
 * login button and dismisses the popup for every button.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class LoginPopupListener implements PopupDialog.DialogClickListener {
    public final MarketingDetailBaseActivity activity;

    public LoginPopupListener(MarketingDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarketingDetailBaseActivity.handleLoginPopup(activity, dialog, which);
    }
}
