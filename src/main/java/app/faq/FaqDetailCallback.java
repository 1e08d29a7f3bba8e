/*
 * Receives a FAQ list page for FaqDetailBaseActivity and searches it for the entry whose id equals
 * the activity's contentId, showing it on a match. With no match, it requests the next page while
 * rows remain beyond page times 30, and otherwise closes the screen. Network errors offer a retry
 * of the same page.
 */
package app.faq;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.lib_commonmodule.network.params.FaqListResponse;
import util2.ZemCrashlyticsLog;

class FaqDetailCallback extends KidzResponseCallback<FaqListResponse> {
    final FaqDetailBaseActivity activity;

    FaqDetailCallback(FaqDetailBaseActivity activity) {
        this.activity = activity;
    }

    public static void onErrorDialogClick(FaqDetailCallback callback,
                                          DialogInterface dialog,
                                          int which) {
        callback.handleErrorDialog(dialog, which);
    }

    /**
     * The retry button sends the request again for the unchanged page; any other button closes the
     * detail screen.
     */
    private void handleErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == StringRes.popup_alert_network_error_retry) {
            FaqDetailBaseActivity.requestPage(activity, activity.page);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onKidzResponse(FaqListResponse response) {
        // A response that arrives after the screen has started finishing is dropped.
        if (activity.isFinishing()) {
            return;
        }

        if (response != null && !response.mFaqItem.isEmpty()) {
            FaqDetailBaseActivity.setTotalCount(activity, Integer.parseInt(response.mTotalCount));
            //전체 item중 contentId와 매칭되는 item찾기
            for (FaqItem item : response.mFaqItem) {
                if (activity.contentId.equals(item.mFAQId)) {
                    FaqDetailBaseActivity.setItem(activity, item);

                    activity.showDetail(FaqDetailBaseActivity.getItem(activity));
                    activity.dismissLoadingDialog();
                    return;
                }
            }

            //같은 contentId를 가진 아이템이 없는 경우
            //전체 개수가 현재 페이지까지의 개수 이하이면 종료하고, 아니면 다음 페이지를 요청한다
            int t = activity.page * 30;
            // Example: page 2 covers 60 rows. A total of 60 or less ends the search; a total of more
            // than 60 requests page 3.
            if (FaqDetailBaseActivity.getTotalCount(activity) <= t) {
                activity.dismissLoadingDialog();
                activity.finish();

            } else {
                activity.dismissLoadingDialog();
                // The pre-increment stores the next page in the activity before sending it, so a
                // later retry repeats that page.
                FaqDetailBaseActivity.requestPage(activity, ++activity.page);
            }
        } else {
            // A null or empty page leaves nothing to search, so the screen closes.
            activity.dismissLoadingDialog();
            activity.finish();
        }
    }

    @Override
    public void onKidzError(String errorCode, Object e) {
        ZemCrashlyticsLog.logDebug(FaqDetailBaseActivity.getTag(activity), "errorType = [" + errorCode + "]");

        if (activity.isFinishing()) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            activity.showNetworkErrorPopup(errorCode,
                    new FaqDetailErrorClickListener(this));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();

        activity.showOverloadErrorPopup();
    }
}
