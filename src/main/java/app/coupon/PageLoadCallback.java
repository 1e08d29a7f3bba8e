/*
 * Receives the result of DigitalBaseActivity.loadIndex for one index and title. A response with
 * code TJ_2000000 becomes the activity's content info, is pushed on its history and is shown as a
 * DigitalListFragment tagged with the index. A null response or any other code only closes the
 * loading dialog. Request errors show a network error popup, and its RetryClickListener brings the
 * click back to retryOrExit.
 */
package app.coupon;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import app.res.StringRes;

import com.skt.lib_commonmodule.network.params.CardSectionData;

class PageLoadCallback extends KidzResponseCallback<CardSectionData> {
    final DigitalBaseActivity activity;
    final String index;
    final String title;

    PageLoadCallback(DigitalBaseActivity activity, String index, String title) {
        this.activity = activity;
        this.index = index;
        this.title = title;
    }

    public static void dispatchRetry(PageLoadCallback callback, String index, String title, DialogInterface dialog, int which) {
        callback.retryOrExit(index, title, dialog, which);
    }

    /**
     * The retry button reloads the same index and title through a new request and callback; any
     * other button dismisses the popup and finishes the activity.
     */
    private void retryOrExit(String index, String title, DialogInterface dialog, int which) {
        if (StringRes.popup_alert_network_error_retry == which) {
            activity.loadIndex(index, title);
        } else {
            dialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void onKidzResponse(CardSectionData response) {
        activity.dismissLoadingDialog();
        if (response == null) {
            return;
        }

        // The code match ignores case; for other codes nothing is shown beyond closing the loading
        // dialog.
        if ("TJ_2000000".compareToIgnoreCase(response.code) == 0) {

            DigitalBaseActivity.setContentInfo(activity, response);
            activity.pushHistory(index);
            if (title == null) {
                // Both branches pass currentIndex and the content info just stored; the index tag
                // keeps the same page from being added twice.
                activity.replaceFragment(DigitalListFragment.newInstance(DigitalBaseActivity.getCurrentIndex(activity), DigitalBaseActivity.getContentInfo(activity), null), true, index);
            } else {
                activity.replaceFragment(DigitalListFragment.newInstance(DigitalBaseActivity.getCurrentIndex(activity), DigitalBaseActivity.getContentInfo(activity), title), true, index);
            }

        }
    }

    @Override
    public void onKidzError(String code, Object error) {
        activity.dismissLoadingDialog();
        String retryIndex = index;
        String retryTitle = title;
        // The index and title are kept so the retry popup can reload this exact page.
        activity.showNetworkErrorPopup(code, new RetryClickListener(this, retryIndex, retryTitle));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }
}
