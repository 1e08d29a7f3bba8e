/*
 * Handles the result of the schedule request sent by MessageEditCallback. A success passes the raw
 * response to that object's callback, a failure logs, and a retry resends the same params.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import ui.callback.EventListener;
import util2.ZemCrashlyticsLog;

class MessageEditRetryCallback implements EventListener {
    final MessageEditCallback outer;

    MessageEditRetryCallback(MessageEditCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Object response) {
        // Any response, of any type, is forwarded as is.
        outer.callback.onResponse(response);
    }

    @Override
    public void onFailure(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
    }

    @Override
    public void onEvent(String act, Object listener) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        if(listener instanceof EventListener) {
            EventListener callback = (EventListener) listener;
            HabitRequests.requestHabitSchedule(outer.activity, outer.params, callback);
        }
    }
}
