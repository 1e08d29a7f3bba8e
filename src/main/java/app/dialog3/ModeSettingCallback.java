/*
 * Reports the result of a mode-setting answer sent from the request list. On success it logs and
 * shows a toast filled with the label passed in as resultText. On error it maps four known server
 * codes to their own toasts.
 */
package app.dialog3;

import android.content.Context;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import app.toast.UiHelper;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.network.params.BaseResponse;

class ModeSettingCallback extends KidzResponseCallback<BaseResponse> {
    final RequestSubTabFragment owner;
    final Context context;
    final String resultText;

    ModeSettingCallback(RequestSubTabFragment owner, Context context, String resultText) {
        this.owner = owner;
        this.context = context;
        this.resultText = resultText;
    }

    @Override
    public void onKidzResponse(BaseResponse response) {
        ZemCrashlyticsLog.logDebug("TAG", "confirmModeSetting IOS Success !!!");
        // The string resource is used as a format pattern, so it must contain one placeholder;
        // resultText fills it with the accept or reject label chosen in confirmModeSetting.
        UiHelper.showShortToast(context, String.format(context.getString(StringRes.message_toast_mode_setting_for_ios), this.resultText));
    }

    @Override
    public void onKidzError(String code, Object data) {
        // The base handler runs first. A code other than the four checked below gets no toast
        // here, only the base handling and the log line.
        super.onKidzError(code, data);
        ZemCrashlyticsLog.logDebug("TAG", "confirmModeSetting IOS Fail !!!");

        if ("TJ_4090000".equals(code)) {
            UiHelper.showShortToast(context, context.getString(StringRes.message_toast_mode_setting_for_ios_request_conflict));
        } else if ("TJ_4120017".equals(code)) {
            UiHelper.showShortToast(context, context.getString(StringRes.message_toast_mode_setting_for_ios_expiration));
        } else if ("TJ_4120034".equals(code)) {
            UiHelper.showShortToast(context, context.getString(StringRes.message_toast_mode_setting_for_ios_duplicate));
        } else if ("TJ_4000001".equals(code)) {
            UiHelper.showShortToast(context, context.getString(StringRes.message_toast_mode_setting_for_ios_not_pairing_child));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
    }
}
