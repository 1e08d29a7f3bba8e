/*
 * Receives the result of the coupon request started by EventDetailActivity2.requestCoupon and
 * turns it into a toast, a silent retry or an error popup. Every error code and the success path
 * first dismiss the loading dialog; a silent retry shows it again through requestCoupon. The retry
 * counter lives on the activity and is shared with ParticipateCallback. Toasts, the generic error
 * popup and success all reset it to zero.
 */
package app.coupon;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import app.toast.UiHelper;

class ApplyCallback extends KidzResponseCallback<BaseResponse> {
    final EventDetailActivity2 activity;
    final String index;

    ApplyCallback(EventDetailActivity2 activity, String index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    /**
     * Static entry points that let a dialog listener holding this callback reach the private
     * handlers. onApplyCloseClick and onApplyRetryClick behave the same.
     */
    public static void onApplyRetryClick(ApplyCallback callback, String index, DialogInterface dialog, int which){
        callback.handleApplyRetryClick(index, dialog, which);
    }

    public static void onApplyCloseClick(ApplyCallback callback, String index, DialogInterface dialog, int which){
        callback.handleApplyCloseClick(index, dialog, which);
    }

    /**
     * The close button finishes the activity. Any other button sends the coupon request again for
     * the same index, which shows the loading dialog again.
     */
    private void handleApplyCloseClick(String index, DialogInterface dialog, int whichButton){
        activity.dismissErrorPopup();
        if(whichButton == StringRes.popup_alert_close){
            activity.finish();
        }
        else{
            activity.requestCoupon(index);
        }
    }

    private void handleApplyRetryClick(String index, DialogInterface dialog, int whichButton){
        activity.dismissErrorPopup();
        if(whichButton == StringRes.popup_alert_close){
            activity.finish();
        }
        else{
            activity.requestCoupon(index);
        }
    }

    @Override
    public void onKidzError(String errorCode, Object message) {
        activity.dismissLoadingDialog();
        // Known terminal codes reset the shared counter and only show a toast, so the activity
        // stays open on the detail screen.
        if("TJ_4120010".equals(errorCode)){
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
                activity.requestCoupon(index);
                // The increment runs after requestCoupon starts the asynchronous call. Trace:
                // count 0 resends and becomes 1, count 1 resends and becomes 2, and at count 2 the
                // popup branch runs instead.
                EventDetailActivity2.setRetryCount(activity, EventDetailActivity2.getRetryCount(activity)+1);
            }
            else{
                // The count is left at 2 here, so a further 4120031 goes straight to this popup
                // until success or another code resets it.
                activity.showNetworkErrorPopup(errorCode, new PopupOkListener(this,index));
            }
        }
        else{
            EventDetailActivity2.setRetryCount(activity, 0);
            // Any other code resets the counter and shows the network error popup for that code.
            activity.showNetworkErrorPopup(errorCode, new PopupCancelListener(this, index));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(BaseResponse baseResponse) {
        // Success resets the shared counter so a later request starts with a fresh retry budget.
        // It then shows a fixed toast and closes the activity.
        EventDetailActivity2.setRetryCount(activity, 0);
        activity.dismissLoadingDialog();
        UiHelper.showShortToast(activity.getApplicationContext(), "쿠폰을 다운 받았습니다.");
        activity.finish();
    }
}
