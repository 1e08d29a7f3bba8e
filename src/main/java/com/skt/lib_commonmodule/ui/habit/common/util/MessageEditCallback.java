/*
 * Responds to HabitCoinRejectDialog. A cancel only logs, while a confirm writes the entered
 * message into the shared HabitStatusParams and sends it with requestHabitSchedule.
 * MessageEditRetryCallback reads this object's activity, params and callback to report or retry.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import ui.callback.ResponseCallback;
import habit.dialog.HabitCoinRejectDialog;
import util2.ZemCrashlyticsLog;

class MessageEditCallback implements HabitCoinRejectDialog.RejectListener {
    final HabitStatusParams params;
    final CommonBaseActivity activity;
    final ResponseCallback callback;
    MessageEditCallback(HabitStatusParams params, CommonBaseActivity activity, ResponseCallback callback) {
        this.params = params;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
    }

    @Override
    public void onConfirm(String message) {
        // The message is stored in params before sending, so a retry resends the same message.
        params.setMessage(message);
        HabitRequests.requestHabitSchedule(activity, params, new MessageEditRetryCallback(this));
    }
}
