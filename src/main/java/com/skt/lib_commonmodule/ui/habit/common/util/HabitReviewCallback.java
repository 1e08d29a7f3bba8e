/*
 * Handles the two outcomes of a HabitReviewDialog. A cancel reports an empty string to the
 * callback, while a submit stores the review in the shared HabitReviewSubmit and sends it with
 * requestHabitPlan. HabitReviewResponseCallback handles the reply and reads this object's
 * activity, callback, submit and editMode.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import ui.callback.ResponseCallback;
import habit.dialog.HabitReviewDialog;
import com.google.gson.Gson;
import util2.ZemCrashlyticsLog;

class HabitReviewCallback implements HabitReviewDialog.ReviewCallback {
    final HabitReviewSubmit submit;
    final CommonBaseActivity activity;
    final ResponseCallback callback;
    final boolean editMode;
    HabitReviewCallback(HabitReviewSubmit submit, CommonBaseActivity activity, ResponseCallback callback, boolean editMode) {
        this.submit = submit;
        this.activity = activity;
        this.callback = callback;
        this.editMode = editMode;
    }
    @Override
    public void onCancel() {
        ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
        if(callback != null) {
            // A cancel sends an empty string, while a successful submit later sends a HabitReview,
            // so receivers can tell the two apart by type.
            callback.onResponse("");
        }
    }

    @Override
    public void onSubmit(HabitReview review) {
        ZemCrashlyticsLog.logInfo("HABIT", "onConfirm = " + new Gson().toJson(review));
        // The review must be set before the request, because retries resend this same submit
        // object.
        submit.setHabitNetReview(review);
        HabitRequests.requestHabitPlan(activity, submit, new HabitReviewResponseCallback(this, review));
    }
}
