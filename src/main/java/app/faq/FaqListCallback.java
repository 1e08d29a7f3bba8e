/*
 * Handles FAQ list responses for FaqBaseActivity. It fills the activity's items and titles, binds
 * the adapter, keeps the scroll position at the new rows, and uses page and loading to decide
 * whether scrolling may load more. Errors show a network popup whose retry button sends the
 * current request again.
 */
package app.faq;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import com.skt.lib_commonmodule.network.params.FaqListResponse;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;

class FaqListCallback extends KidzResponseCallback<FaqListResponse> {
    final FaqBaseActivity activity;

    FaqListCallback(FaqBaseActivity activity) {
        this.activity = activity;
    }

    public static void onErrorDialogClick(FaqListCallback callback,
                                          DialogInterface dialog,
                                          int which) {
        callback.handleErrorDialog(dialog, which);
    }

    /**
     * Only the retry button repeats the request; any other button closes the list.
     */
    private void handleErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == StringRes.popup_alert_network_error_retry) {
            FaqBaseActivity.retryRequest(activity);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onKidzResponse(FaqListResponse response) {
        // The dialog is dismissed first, before any early return.
        activity.dismissLoadingDialog();
        if (activity.mContext == null) {
            return;
        }

        if (response != null) {
            FaqBaseActivity.setTotalCount(activity, Integer.parseInt(response.mTotalCount));
            // An empty item list changes nothing except totalCount, and loading keeps its value.
            if (!response.mFaqItem.isEmpty()) {
                // Page 1 starts fresh lists, so a category change replaces the old rows; later
                // pages append to them.
                if (FaqBaseActivity.getPage(activity) <= 1) {
                    FaqBaseActivity.setTitles(activity, new ArrayList<>());
                    FaqBaseActivity.setItems(activity, new ArrayList<>());
                }

                for (int i = 0; i < response.mFaqItem.size(); i++) {
                    FaqBaseActivity.getTitles(activity).add(response.mFaqItem.get(i).mFAQTitle);
                    FaqBaseActivity.getItems(activity).add(response.mFaqItem.get(i));
                }

                FaqBaseActivity.getAdapter(activity).setTitles(FaqBaseActivity.getTitles(activity));
                FaqBaseActivity.getListView(activity).setAdapter(FaqBaseActivity.getAdapter(activity));

                if (FaqBaseActivity.getPage(activity) >= 2) {
                    // Example: with 45 rows loaded and 15 rows on the second page, the selection
                    // moves to row 30.
                    FaqBaseActivity.getListView(activity).setSelection(FaqBaseActivity.getItems(activity).size() - response.mFaqItem.size());
                }

                // With 30 rows per page and a total of 75, pages 1 and 2 come back full and each
                // advances page and clears loading. Page 3 then returns 15 rows, which leaves
                // loading true and stops onScroll. A total of 30 or less is one page.
                if (FaqBaseActivity.getTotalCount(activity) > 30) {
                    int nextPage = FaqBaseActivity.getPage(activity) + 1;
                    if (response.mFaqItem.size() < 30) {
                        FaqBaseActivity.setLoading(activity, true);
                    } else {
                        FaqBaseActivity.setPage(activity, nextPage);
                        FaqBaseActivity.setLoading(activity, false);
                    }
                } else {
                    FaqBaseActivity.setLoading(activity, true);
                }
            }
        }
    }

    @Override
    public void onKidzError(String errorCode, Object e) {
        ZemCrashlyticsLog.logDebug("FaqBaseActivity", "errorType = [" + errorCode + "]");

        activity.dismissLoadingDialog();
        if (activity.mContext == null) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            activity.showNetworkErrorPopup(errorCode,
                    new FaqListErrorClickListener(this));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();

        activity.showOverloadErrorPopup();
    }
}
