/*
 * Handles the result of the request made by OpinionSendFragment.requestTidInfo. On success it
 * copies the returned ID and type into the fragment, then rebuilds the fragment's info texts and
 * both spinners. On error it shows a network error popup whose buttons come back through
 * OpinionSendClickListener to handleRetry, which asks again on retry.
 */
package app.opinion3;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.TidInfo;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

import util2.ZemCrashlyticsLog;

class OpinionSendCallback extends KidzResponseCallback<TidInfo> {
    final OpinionSendFragment fragment;

    OpinionSendCallback(OpinionSendFragment fragment) {
        this.fragment = fragment;
    }

    public static void onDialogClick(OpinionSendCallback cb, DialogInterface dialog, int id) {
        cb.handleRetry(dialog, id);
    }

    private void handleRetry(DialogInterface dialog, int id) {
        // Only the retry button re-requests, and requestTidInfo still skips it if appVersion is
        // already set.
        if (id == R.string.popup_alert_network_error_retry) {
            fragment.requestTidInfo();
        }
    }

    @Override
    public void onKidzResponse(TidInfo response) {
        // Nothing is touched once the fragment has no activity.
        if (fragment.getActivity() == null) return;

        fragment.hideLoading();
        // Only non-blank values overwrite, so a blank field keeps what the fragment already held.
        if(response != null) {
            if(!StringUtil.isNullOrBlank(response.mTid)) {
                fragment.appVersion = response.mTid;
            }
            if(!StringUtil.isNullOrBlank(response.mType)){
                fragment.productName = response.mType;
            }
        }

        // buildDeviceInfo must run before buildDetailedInfo, because for product type M it writes
        // the phone number into appVersion, which the detailed text then reads.
        fragment.infoText.setText(fragment.buildInfoLabels());
        fragment.infoValueText.setText(fragment.buildDeviceInfo());
        fragment.title = fragment.buildDetailedInfo();

        fragment.setupCategorySpinner();
        fragment.setupChildSpinner();
    }

    @Override
    public void onKidzError(String message, Object errorObject) {
        if (fragment.getActivity() == null) return;
        fragment.hideLoading();
        if (fragment != null) {
            fragment.showNetworkError(message, new OpinionSendClickListener(this));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        if(fragment.activity!= null && !fragment.activity.isFinishing()) {
            fragment.activity.showOverloadErrorPopup();
        } else {
            ZemCrashlyticsLog.logInfo("OpinionSendFragment", "TJ_8000000");
        }
    }
}
