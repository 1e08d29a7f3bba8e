/*
 * Handles the reply to EventDetailActivity2.requestSurvey. It dismisses the loading dialog and
 * lets the base KidzResponseCallback see the error or response. It then shows a toast or an error
 * popup, or on success sets result code 100 and finishes. Unlike the other request callbacks, it
 * never touches the retry counter.
 */
package app.coupon;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import app.toast.UiHelper;

class SurveyCallback extends KidzResponseCallback<BaseResponse> {
    final EventDetailActivity2 activity;
    final SurveyRequest request;

    SurveyCallback(EventDetailActivity2 activity, SurveyRequest request) {
        super();
        this.activity = activity;
        this.request = request;
    }

    public static void onSurveyRetryClick(SurveyCallback callback, SurveyRequest request, DialogInterface dialog, int which){
        callback.handleSurveyRetryClick(request, dialog, which);
    }

    private void handleSurveyRetryClick(SurveyRequest request, DialogInterface dialog, int whichButton){
        // Only the network-error retry button resends the same request. Any other button just
        // closes the dialog and leaves the activity open.
        dialog.dismiss();
        if(whichButton == StringRes.popup_alert_network_error_retry){
            activity.requestSurvey(request);
        }
    }

    @Override
    public void onKidzError(String errorCode, Object message) {
        activity.dismissLoadingDialog();
        // The base handler runs after the loading dialog is dismissed and before the code-specific
        // toast or popup.
        super.onKidzError(errorCode, message);
        if("TJ_4120010".equals(errorCode)){
            UiHelper.showShortToast(activity.getApplicationContext(), activity.getString(StringRes.event_participated));
        }
        else if("TJ_4120030".equals(errorCode)){
            UiHelper.showShortToast(activity.getApplicationContext(), activity.getString(StringRes.event_finished));
        }
        else if("TJ_4000000".equals(errorCode)){
            UiHelper.showShortToast(activity.getApplicationContext(), activity.getString(StringRes.event_survey_no_result));
        }
        else{
            activity.showNetworkErrorPopup(errorCode, new PopupSurveyListener(this,request));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(BaseResponse baseResponse) {
        activity.dismissLoadingDialog();
        super.onKidzResponse(baseResponse);
        UiHelper.showShortToast(activity.getApplicationContext(), "이벤트 신청이 완료되었습니다.");
        // Result code 100 is set before finish so the launching activity receives it with the
        // result.
        activity.setResult(100);
        activity.finish();
    }
}
