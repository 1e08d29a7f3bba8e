/*
 * Handles the reply to the by-type habit request sent once the add dialog is confirmed: success
 * opens the habit entry screen with the fixed code "T004" on the fragment's activity, failure is
 * only logged, and a retry event re-sends the same request with the listener it carries.
 */
package app.handler;

import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;

import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

class AddDialogCallback implements EventListener {
    final HabitCategoryTaskFragment fragment;
    final HabitListResponse habitList;

    AddDialogCallback(
            final HabitCategoryTaskFragment fragment,
            HabitListResponse habitList) {
        this.fragment = fragment;
        this.habitList = habitList;
    }

    @Override
    public void onSuccess(final Object response) {

        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
        HabitUtils.navigateHabitEntry(fragment.activity, "T004");
    }

    @Override
    public void onFailure(Object object) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
    }

    @Override
    public void onEvent(String option, Object object) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // A payload that is not an EventListener ends the retry without sending any request.
        if (object instanceof EventListener) {
            final EventListener listener = (EventListener) object;
            HabitRequests.requestHabitByType(fragment.activity, habitList, listener);
        }
    }
}
