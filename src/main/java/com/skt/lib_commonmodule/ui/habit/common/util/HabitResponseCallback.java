/*
 * Tracks a request whose retry path is HabitRequests.deleteHabitReview. A BaseResponse success
 * reaches the stored ResponseCallback, failures are ignored, and retry events send the same
 * activity, idx, code and body again.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import ui.callback.EventListener;
import ui.callback.ResponseCallback;
import util2.ZemCrashlyticsLog;

class HabitResponseCallback implements EventListener {

    final ResponseCallback callback;
    final CommonBaseActivity activity;
    final String idx, code, body;
    HabitResponseCallback(ResponseCallback callback, CommonBaseActivity activity, String idx, String code, String body) {
        this.callback = callback;
        this.activity = activity;
        this.idx = idx;
        this.code = code;
        this.body = body;
    }

    @Override
    public void onSuccess(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Results that are not a BaseResponse, or arrive while callback is null, are dropped, so
        // the caller hears nothing in those cases.
        if(response instanceof BaseResponse) {
            if(callback != null) {
                callback.onResponse(response);
            }
        }
    }

    @Override
    public void onFailure(Object response) {

    }

    @Override
    public void onEvent(String act, Object listener) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // A retry resends through deleteHabitReview with the listener passed in. Any
        // other type does nothing.
        if(listener instanceof EventListener) {
            EventListener callback = (EventListener) listener;
            // The retried call reports to the listener passed in here, not to this object.
            HabitRequests.deleteHabitReview(activity, idx, code, body, callback);
        }
    }
}
