/*
 * Receives the result of a benefit detail request and routes it back to the MarketingBaseActivity
 * that made it. On success it closes the loading dialog and passes the BenefitList to
 * onDataLoaded. On error it shows a network popup whose DetailRetryClickListener calls back into
 * this callback. That callback then either finishes the activity or repeats the request with the
 * same content id.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.BenefitList;
import com.skt.tjuniorparents.R;

/* package */ class DetailRequestCallback extends KidzResponseCallback<BenefitList> {
    /* package */ final MarketingBaseActivity activity;
    /* package */ final String contentId;

    /* package */ DetailRequestCallback(MarketingBaseActivity activity, String contentId) {
        super();
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void onKidzResponse(final BenefitList obj) {
        this.activity.dismissLoadingDialog();
        this.activity.onDataLoaded(obj);
    }

    @Override
    public void onKidzError(final String errCd, final Object aObject) {
        this.activity.dismissLoadingDialog();
        // The listener carries contentId so that a retry asks again for the same item instead of
        // an arbitrary one.
        this.activity.showNetworkErrorPopup(errCd, new DetailRetryClickListener(this, this.contentId));
    }

    @Override
    public void onKidzOverloadError() {
        // The base overload handling runs first, then the activity shows its own overload popup;
        // the loading dialog is not dismissed on this path.
        super.onKidzOverloadError();
        this.activity.showOverloadErrorPopup();
    }

    public static void handleRetryClick(final DetailRequestCallback callback, final String contentId, final DialogInterface dialog, final int which) {
        callback.onErrorPopupClicked(contentId, dialog, which);
    }

    private void onErrorPopupClicked(String contentId, DialogInterface dialog, int which) {
        this.activity.dismissErrorPopup();
        // Only the close button id finishes the activity; every other button id is treated as a
        // retry, and the retry shows the loading dialog again.
        if (which == R.string.popup_alert_close) {
            activity.finish();
        } else {
            this.activity.requestBenefitDetail(contentId);
        }
    }
}
