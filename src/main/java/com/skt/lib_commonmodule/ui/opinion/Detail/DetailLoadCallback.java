/*
 * Handles the server reply to the opinion detail request. On success it hides the loading dialog,
 * stores the returned InquiryItem in the activity through setDetail, then calls bindDetail to fill
 * the screen. On a general error it shows a network error popup whose buttons return through
 * RetryClickListener. The retry button re-sends the request; any other button closes the activity,
 * since there is no detail to show.
 */
package com.skt.lib_commonmodule.ui.opinion.Detail;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;

import com.skt.lib_commonmodule.network.params.InquiryItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import app.res.StringRes;

class DetailLoadCallback extends KidzResponseCallback {
    final OpinionDetailBaseActivity activity;

    DetailLoadCallback(OpinionDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKidzResponse(Object resp) {
        ((CommonBaseActivity) activity.mContext).dismissLoadingDialog();
        // Storing must come first, because bindDetail reads the activity's detail field rather
        // than taking the response as an argument.
        OpinionDetailBaseActivity.setDetail(activity, (InquiryItem) resp);
        activity.bindDetail();
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzError(String code, Object msg) {
        ((CommonBaseActivity) activity.mContext).dismissLoadingDialog();
        activity.showNetworkErrorPopup(code, new RetryClickListener(this));
    }

    private void onRetryPopupClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Retry calls loadDetail again, which shows the loading dialog and sends a new request
        // with a fresh DetailLoadCallback.
        if (which == StringRes.popup_alert_network_error_retry) {
            OpinionDetailBaseActivity.retryLoadDetail(activity);
        } else {
            activity.finish();
        }
    }

    /**
     * Static bridge that lets RetryClickListener reach the private click handler.
     */
    public static void dispatchRetryClick(DetailLoadCallback callback, DialogInterface dialog, int which) {
        callback.onRetryPopupClick(dialog, which);
    }
}
