/*
 * Responds to HabitCoinConfirmDialog. A cancel logs, while a confirm with a chosen HabitEmoticon
 * sends the stored HabitStatusParams through requestHabitSchedule. The emoticon is not written
 * into params here; it is carried in ResultSelectRetryCallback and handed to the callback on
 * success.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;

import ui.callback.ResponseCallback;
import habit.dialog.HabitCoinConfirmDialog;
import util2.ZemCrashlyticsLog;

class ResultSelectCallback implements HabitCoinConfirmDialog.ConfirmListener {
    final CommonBaseActivity activity;
    final HabitStatusParams params;
    final ResponseCallback callback;
    ResultSelectCallback(CommonBaseActivity activity,HabitStatusParams params, ResponseCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }
    @Override
    public void onCancel() {
        ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
    }

    @Override
    public void onConfirm(HabitEmoticon resultCode) {
        HabitRequests.requestHabitSchedule(activity, params, new ResultSelectRetryCallback(this, resultCode));
    }
}
