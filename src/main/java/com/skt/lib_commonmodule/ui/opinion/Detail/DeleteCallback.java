/*
 * Handles the server reply to an opinion delete request sent by OpinionDetailBaseActivity. On
 * success it hides the loading dialog, sets result code 3 and finishes, so the launching screen
 * learns the opinion is gone. On a general error it shows a network error popup. That popup's
 * buttons come back through DeleteClickListener and dispatchDeleteClick to onDeleteRetryClick,
 * which re-sends the delete only for the retry button.
 */
package com.skt.lib_commonmodule.ui.opinion.Detail;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import app.res.StringRes;

class DeleteCallback extends KidzResponseCallback {
    final OpinionDetailBaseActivity activity;

    DeleteCallback(OpinionDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKidzResponse(Object resp) {
        ((CommonBaseActivity) activity.mContext).dismissLoadingDialog();
        // The result must be set before finish so the caller receives code 3.
        activity.setResult(3);
        activity.finish();
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzError(String message, Object errorObj) {
        ((CommonBaseActivity) activity.mContext).dismissLoadingDialog();
        ((CommonBaseActivity) activity.mContext).showNetworkErrorPopup(message, new DeleteClickListener(this));
    }

    private void onDeleteRetryClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other button only dismisses the popup, leaving the detail screen open with the
        // opinion not deleted.
        if (which == StringRes.popup_alert_network_error_retry) {
            OpinionDetailBaseActivity.retryDeleteOpinion(activity);
        }
    }

    /**
     * Static bridge that lets DeleteClickListener reach the private retry handler.
     */
    public static void dispatchDeleteClick(DeleteCallback callback, DialogInterface dialog, int which) {
        callback.onDeleteRetryClick(dialog, which);
    }
}
