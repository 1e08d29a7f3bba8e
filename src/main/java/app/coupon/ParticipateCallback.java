/*
 * Receives the result of the terms submission started by EventDetailActivity2.requestParticipate.
 * It keeps the event index and terms answers so a retry can resend the same data. Known terminal
 * codes give a toast, one code gets up to two silent resubmissions and then an error popup, and
 * success shows a toast and closes the activity. It shares the activity's retry counter with
 * ApplyCallback through the static accessors.
 */
package app.coupon;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import app.toast.UiHelper;

import java.util.ArrayList;

class ParticipateCallback extends KidzResponseCallback<BaseResponse> {
    final EventDetailActivity2 activity;
    final String index;
    final ArrayList terms;

    ParticipateCallback(EventDetailActivity2 activity, String index, ArrayList terms) {
        super();
        this.activity = activity;
        this.index = index;
        this.terms = terms;
    }

    /**
     * Static entry points for dialog listeners; ReloadDialogListener calls onRetryDialogClick.
     * Both handlers behave the same: close finishes the activity, and any other button resubmits
     * the same index and terms.
     */
    public static void onRetryDialogClick(ParticipateCallback callback, String index, ArrayList terms, DialogInterface dialog, int which){
        callback.handleRetryDialogClick(index, terms, dialog, which);
    }

    public static void onCloseDialogClick(ParticipateCallback callback, String index, ArrayList terms, DialogInterface dialog, int which){
        callback.handleCloseDialogClick(index, terms, dialog, which);
    }

    private void handleCloseDialogClick(String index, ArrayList terms, DialogInterface dialog, int whichButton){
        activity.dismissErrorPopup();
        if(whichButton == StringRes.popup_alert_close){
            activity.finish();
        }
        else{
            activity.requestParticipate(index, terms);
        }
    }

    private void handleRetryDialogClick(String index, ArrayList terms, DialogInterface dialog, int whichButton){
        activity.dismissErrorPopup();
        if(whichButton == StringRes.popup_alert_close){
            activity.finish();
        }
        else{
            activity.requestParticipate(index, terms);
        }
    }

    @Override
    public void onKidzError(String errorCode, Object message) {
        activity.dismissLoadingDialog();
        if("TJ_4120010".equals(errorCode)){
            // Terminal codes reset the counter and only show a toast, so the activity stays open.
            EventDetailActivity2.setRetryCount(activity, 0);
            UiHelper.showShortToast(activity.getApplicationContext(), activity.getString(StringRes.event_participated));
        }
        else if("TJ_4120023".equals(errorCode)){
            EventDetailActivity2.setRetryCount(activity, 0);
            UiHelper.showShortToast(activity.getApplicationContext(), activity.getString(StringRes.coupon_remain_zero));
        }
        else if("TJ_4120030".equals(errorCode)){
            EventDetailActivity2.setRetryCount(activity, 0);
            UiHelper.showShortToast(activity.getApplicationContext(), activity.getString(StringRes.event_finished));
        }
        else if("TJ_4120031".equals(errorCode)){
            // Retry silently up to twice before showing the error popup.
            if(EventDetailActivity2.getRetryCount(activity) < 2){
                activity.requestParticipate(index, terms);
                // Trace: count 0 resubmits and becomes 1, count 1 resubmits and becomes 2, and
                // count 2 shows the popup. The increment runs after requestParticipate starts the
                // asynchronous call.
                EventDetailActivity2.setRetryCount(activity, EventDetailActivity2.getRetryCount(activity)+1);
            }
            else{
                // The counter stays at 2 here, so later 4120031 errors go straight to the popup
                // until success or another code resets it.
                activity.showNetworkErrorPopup(errorCode, new ItemDialogListener(this,index, terms));
            }
        }
        else{
            EventDetailActivity2.setRetryCount(activity, 0);
            // Other codes reset the counter and show the popup with a ReloadDialogListener. That
            // listener forwards clicks to onRetryDialogClick with the same index and terms.
            activity.showNetworkErrorPopup(errorCode, new ReloadDialogListener(this, index, terms));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(BaseResponse baseResponse) {
        // Success clears the shared counter, shows the fixed toast and closes the activity, just
        // as a successful coupon request does.
        EventDetailActivity2.setRetryCount(activity, 0);
        activity.dismissLoadingDialog();
        UiHelper.showShortToast(activity.getApplicationContext(), "쿠폰을 다운 받았습니다.");
        activity.finish();
    }
}
