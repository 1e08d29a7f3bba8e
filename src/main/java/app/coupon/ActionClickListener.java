/*
 * Forwards each PopupDialog button click, with its dialog and button id, to
 * MarketingListBaseActivity.handleErrorPopupClick for the activity given at construction.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ActionClickListener implements  PopupDialog.DialogClickListener {
    public final MarketingListBaseActivity inc;

    public ActionClickListener(MarketingListBaseActivity activity) {
        this.inc = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MarketingListBaseActivity.handleErrorPopupClick(this.inc, dialog, which);
    }

}
