/*
 * Handles the outcome of the save request sent from HabitAddFragment. A BaseResponse success
 * navigates through HabitUtils.navigateHabitEntry, a failure is only logged, and a retry resends
 * the fragment's task.
 */
package app.habit.add;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import ui.callback.EventListener;

import util2.ZemCrashlyticsLog;

class HabitSaveCallback implements EventListener {

    final HabitAddFragment fragment;

    HabitSaveCallback(HabitAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof BaseResponse) {
            HabitUtils.navigateHabitEntry(fragment.activity, "T004");
        }
    }

    @Override
    public void onFailure(Object data) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose" );
    }

    @Override
    public void onEvent(String eventName, Object callback) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry" );
        // Resends the task as it is at retry time, with the listener the event supplies.
        if (callback instanceof EventListener) {
            HabitRequests.requestHabitWithFlags(fragment.activity, fragment.getHabitData(), (EventListener) callback);
        }
    }
}
