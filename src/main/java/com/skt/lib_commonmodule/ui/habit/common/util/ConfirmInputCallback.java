/*
 * Takes the text a user enters in a ReviewReportDialog and submits it as a habit record for the
 * stored activity, idx, code and body.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import ui.callback.ResponseCallback;
import habit.dialog.ReviewReportDialog;
import util2.ZemCrashlyticsLog;

class ConfirmInputCallback implements ReviewReportDialog.ReportCallback {

    final CommonBaseActivity activity;
    final String idx, code, body;
    final ResponseCallback callback;

    ConfirmInputCallback(CommonBaseActivity activity, String idx, String code, String body, ResponseCallback callback) {
        this.activity = activity;
        this.idx = idx;
        this.code = code;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void onReport(String message) {
        ZemCrashlyticsLog.logInfo("HABIT", "onConfirm = " + message);
        // The new listener keeps this object and the message, so a retry can resend the same
        // record without asking again, and results reach callback through it.
        HabitRequests.submitHabitRecord(activity, idx, code, body, message, new ConfirmInputRetryCallback(this, message));
    }
}
