/*
 * Handles the response of the benefit list request started by
 * MarketingBaseActivity.requestBenefitList. Success closes the loading dialog and hands the
 * BenefitCategoryResponse to onDataLoaded. An error closes the dialog and shows a network popup
 * whose ListRetryClickListener loops back here to finish the activity or request the list again.
 * Overload errors run the base handling before showing the activity's overload popup.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.BenefitCategoryResponse;
import com.skt.tjuniorparents.R;

/* package */
class ListRequestCallback extends KidzResponseCallback<BenefitCategoryResponse> {
    /* package */ final MarketingBaseActivity activity;

    /* package */ ListRequestCallback(MarketingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onKidzResponse(final BenefitCategoryResponse obj) {
        this.activity.dismissLoadingDialog();
        this.activity.onDataLoaded(obj);
    }

    @Override
    public void onKidzError(final String errCd, final Object aObject) {
        this.activity.dismissLoadingDialog();
        this.activity.showNetworkErrorPopup(errCd, new ListRetryClickListener(this));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        this.activity.showOverloadErrorPopup();
    }

    /**
     * Static entry used by ListRetryClickListener, because onErrorPopupClicked is private.
     */
    public static void handleRetryClick(ListRequestCallback callback, DialogInterface dialog, int which) {
        callback.onErrorPopupClicked(dialog, which);
    }

    private void onErrorPopupClicked(DialogInterface dialog, int which) {
        this.activity.dismissErrorPopup();
        // The close button id ends the screen; any other id starts a fresh list request with a new
        // callback.
        if (which == R.string.popup_alert_close) {
            activity.finish();
        } else {
            this.activity.requestBenefitList();
        }
    }
}
