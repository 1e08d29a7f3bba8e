/*
 * Handles the outcome of the submission started by ConfirmInputCallback. A BaseResponse success
 * goes to that object's callback, failures are ignored, and a retry event sends the same record
 * again.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import ui.callback.EventListener;
import util2.ZemCrashlyticsLog;

class ConfirmInputRetryCallback implements EventListener {

    final ConfirmInputCallback outer;
    /**
     * The text from the dialog, kept so that retries reuse it.
     */
    final String message;
    ConfirmInputRetryCallback(ConfirmInputCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onSuccess(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Responses of any other type, and a null callback, are dropped without notice.
        if(response instanceof BaseResponse) {
            if(outer.callback != null) {
                outer.callback.onResponse(response);
            }
        }
    }

    @Override
    public void onFailure(Object response) {

    }

    @Override
    public void onEvent(String act, Object listener) {
        // A retry resubmits the same message using the listener passed in.
        if(listener instanceof EventListener) {
            EventListener callback = (EventListener) listener;
            HabitRequests.submitHabitRecord(outer.activity, outer.idx, outer.code, outer.body, message, callback);
        }
    }
}
