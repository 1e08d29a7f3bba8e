/*
 * Receives the result of a status request sent by HabitFragment.sendHabit. A BaseResponse success
 * notifies the remote listener and shows a completion dialog whose dismissal calls finishHabit. A
 * retry event resends the same request, and a failure is only logged.
 */
package app.habit2;

import android.app.Activity;
import android.content.DialogInterface;

import notification.NotificationEvent;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.StringRes;
import habit.dialog.HabitCompleteDialog;
import ui.callback.EventListener;
import util2.ZemCrashlyticsLog;

class ResultCallback
        implements EventListener {
    final HabitFragment fragment;
        final String title;
        final String idx;

        ResultCallback(HabitFragment fragment, String title, String idx) {
        this.fragment = fragment;
        this.title = title;
        this.idx = idx;
        }

        @Override
        public void onSuccess(Object resultObj) {
        // A success payload of any other type does nothing, so no dialog appears and finishHabit
        // never runs.
        if (resultObj instanceof BaseResponse) {

        if (fragment.remoteListener != null) {

        ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");

        fragment.remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
        }

        String message;
        ZemCrashlyticsLog.logInfo("HABIT", "mTitle = " + title);
        // debugMode chooses between two message strings, and each one is filled with the habit
        // title.
        if (HabitFragment.debugMode)
        message = fragment.getString(StringRes.habit_dialog_complete_coin_child, title);
        else
        message = fragment.getString(StringRes.habit_dialog_complete_coin_child_c, title);

        HabitCompleteDialog dialog = new HabitCompleteDialog(fragment.activity,
        fragment.getString(StringRes.habit_dialog_complete_title),
        message, DrawableRes.pc_hm_img_success_c,
        DimenRes.dp_295, DimenRes.dp_100);
        dialog.setListener(new MoveCallback(this));
        // Dismissing the dialog in any way calls finishHabit.
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.show();
        }
        }

        @Override
        public void onFailure(Object resultObj) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
        }

        @Override
        public void onEvent(String resultCode, Object resultObj) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // Retry resends the status with the same idx and the fragment's current imagePath. It uses
        // the listener passed in the event, not this callback.
        if (resultObj instanceof EventListener) {

        HabitRequests.requestHabitStatus(fragment.activity, idx, fragment.imagePath, (EventListener) resultObj);
        }
        }

    void finishHabit(DialogInterface dialog) {

        ZemCrashlyticsLog.logInfo("HABIT", "mFinish = " + this.fragment.finishOnComplete);
        // With finishOnComplete unset, the dismissal does nothing. In test mode the habit entry
        // screen is opened with code T003 and the activity keeps running; otherwise the activity
        // returns RESULT_OK and finishes.
        if (this.fragment.finishOnComplete) {
        if (HabitUtils.isTestMode) {
        HabitUtils.navigateHabitEntry(this.fragment.activity, "T003");
        return;
        }

        this.fragment.activity.setResult(Activity.RESULT_OK);
        this.fragment.activity.finish();
        }
        }
        }
