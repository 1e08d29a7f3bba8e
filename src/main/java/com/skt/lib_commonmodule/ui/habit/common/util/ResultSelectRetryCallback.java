/*
 * Finishes the result selection started by ResultSelectCallback. On success it posts
 * changeChildFromProfileEvent on the shared EventBus with no payload, then passes the chosen
 * emoticon, not the server response, to the outer callback. Failures only log.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;

import ui.callback.EventListener;
import event.bus.EventBus;
import event.bus.EventNames;
import util2.ZemCrashlyticsLog;

class ResultSelectRetryCallback implements EventListener {
    final ResultSelectCallback outer;
    final HabitEmoticon emoticon;
    ResultSelectRetryCallback(ResultSelectCallback outer, HabitEmoticon emoticon) {
        this.outer = outer;
        this.emoticon = emoticon;
    }
    @Override
    public void onSuccess(Object response) {
        // The post comes first, so it still happens if the callback throws.
        EventBus.getInstance().post(EventNames.changeChildFromProfileEvent, null);
        outer.callback.onResponse(emoticon);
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
            // A retry sends the same params with the listener passed in.
            HabitRequests.requestHabitSchedule(outer.activity, outer.params, callback);
        }
    }
}
