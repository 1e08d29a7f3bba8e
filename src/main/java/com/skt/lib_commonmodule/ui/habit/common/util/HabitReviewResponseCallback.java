/*
 * Handles the server reply to a review sent through HabitReviewCallback. On a BaseResponse it
 * hands the submitted review, not the server response, to the outer callback, then tells the user.
 * An edit gets a short toast, and a new review gets a HabitCompleteDialog whose move and dismiss
 * listeners only log. Failures only log, and retry events resend the same submit object with the
 * listener given.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;

import ui.callback.EventListener;
import habit.dialog.HabitCompleteDialog;
import com.google.gson.Gson;
import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.StringRes;
import app.toast.UiHelper;
import util2.ZemCrashlyticsLog;

class HabitReviewResponseCallback implements EventListener {

    final HabitReviewCallback outer;
    final HabitReview review;
    HabitReviewResponseCallback(HabitReviewCallback outer, HabitReview review) {
        this.outer = outer;
        this.review = review;
    }
    /**
     * Static so ReviewDismissListener can reach it without holding an instance.
     */
    public static void onDismissed(DialogInterface dialogInterface) {
        logDismiss(dialogInterface);
    }
    private static void logDismiss(DialogInterface dialogInterface) {
        ZemCrashlyticsLog.logInfo("HABIT", "setOnDismissListener");
    }
    @Override
    public void onSuccess(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if(response instanceof BaseResponse) {
            ZemCrashlyticsLog.logInfo("HABIT", "OnResponse = " + new Gson().toJson((BaseResponse) response));
            if(outer.callback != null) {
                // The caller is told before any toast or dialog appears, and receives the
                // HabitReview it submitted rather than response.
                outer.callback.onResponse(review);
            }
            if(outer.editMode == true) {
                UiHelper.showShortToastRes(outer.activity, StringRes.habit_task_review_dialog_edit_complete);
            } else {
                // The title is PopupDialog.defaultStyle() resolved as a string, the message is
                // habit_task_review_dialog_complete, and the image and both sizes are resource
                // ids.
                HabitCompleteDialog dialog = new HabitCompleteDialog(outer.activity, outer.activity.getString(PopupDialog.defaultStyle()), outer.activity.getString(StringRes.habit_task_review_dialog_complete), DrawableRes.pc_img_hb_register, DimenRes.dp_295, DimenRes.dp_96);
                dialog.setListener(new HabitReviewMoveCallback(this));
                dialog.setOnDismissListener(new ReviewDismissListener());
                dialog.show();
            }
        }
    }

    @Override
    public void onFailure(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
    }

    @Override
    public void onEvent(String act, Object listener) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // Any listener type other than EventListener is ignored, so no request is sent.
        if(listener instanceof EventListener) {
            EventListener callback = (EventListener) listener;
            HabitRequests.requestHabitPlan(outer.activity, outer.submit, callback);
        }
    }
}
