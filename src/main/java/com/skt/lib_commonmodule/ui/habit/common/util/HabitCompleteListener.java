/*
 * Handles the reply to a habit completion talk message. On a TalkImageInfo success it saves the
 * returned talk id. When an emoticon was sent, it also adds habitIdx to the stored "habit" filter.
 * It then shows a completion dialog, and dismissing that dialog is the path to the caller's
 * ResponseCallback. A retry event resends the same TalkMessageUpload through
 * HabitRequests.requestHabitResult with the listener handed back in the event.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitFilter;

import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.StringRes;
import habit.dialog.HabitCompleteDialog;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;
import ui.callback.ResponseCallback;

class HabitCompleteListener implements EventListener {
    final CommonBaseActivity activity;
    final HabitEmoticon emoticon;
    final String habitIdx;
    final String coinTxt;
    final String defaultMsg;
     final ResponseCallback callback;
     final TalkMessageUpload talkMessageUpload;

    HabitCompleteListener(CommonBaseActivity activity, HabitEmoticon emoticon, String habitIdx, String coinTxt, String defaultMsg, ResponseCallback callback, TalkMessageUpload talkMessageUpload) {
        this.activity = activity;
        this.emoticon = emoticon;
        this.habitIdx = habitIdx;
        this.coinTxt = coinTxt;
        this.defaultMsg = defaultMsg;
        this.callback = callback;
        this.talkMessageUpload = talkMessageUpload;
    }

    @Override
    public void onSuccess(Object item) {
        if (item instanceof TalkImageInfo) {
            TalkImageInfo talkImageInfo = (TalkImageInfo) item;
            HabitUtils.saveNewTalkId(activity, talkImageInfo.talkIdx);

            if (null != emoticon) {
                // Load, change and save on the shared "habit" store: the whole filter is written
                // back after habitIdx joins its tag set, and this only happens when an emoticon
                // came with the completion.
                HabitFilter itemFilter = HabitUtils.loadHabitStore(activity, "habit");
                itemFilter.getTagSet().add(habitIdx);
                HabitUtils.saveHabitData(activity, "habit", itemFilter);

            }
            HabitCompleteDialog habitCompleteDialog;
            // A non-empty coinTxt becomes the dialog body, and an empty one falls back to
            // defaultMsg. The title, the heading string and both dp_209 sizes are the same in
            // either case.
            if (!coinTxt.isEmpty()) {
                habitCompleteDialog = new HabitCompleteDialog(activity, PopupDialog.textMessageTitle()
                        , activity.getString(StringRes.habit_dialog_complete_coin_parents)
                        , coinTxt, DimenRes.dp_209, DimenRes.dp_209);
            } else {
                habitCompleteDialog = new HabitCompleteDialog(activity, PopupDialog.textMessageTitle()
                        , activity.getString(StringRes.habit_dialog_complete_coin_parents)
                        , defaultMsg, DimenRes.dp_209, DimenRes.dp_209);
            }
            // The move listener does nothing, so the dialog's move action has no effect in this
            // flow.
            habitCompleteDialog.setListener(new HabitCompleteDialog.OnMoveListener() {
                @Override
                public void onMove() {
                }
            });
            // The caller's callback is reached only through this dismiss listener, not when the
            // dialog is shown.
            habitCompleteDialog.setOnDismissListener(new DialogDismissListener(callback));
            habitCompleteDialog.show();
        }

    }

    @Override
    public void onFailure(Object item) {
        // A closed error popup is only logged, and the caller's callback is not called from this
        // class.
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");

    }

    @Override
    public void onEvent(String action, Object item) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // HabitRequests hands this listener back as the event item, so each retry reuses it and
        // can retry again.
        if (item instanceof EventListener) {
            HabitRequests.requestHabitResult(activity, talkMessageUpload, false, (EventListener) item);
        }
    }


    public static void onDismissDialog(ResponseCallback callback, DialogInterface dialog) {
        onDismiss(callback, dialog);
    }

    /**
     * Logs, then reports true to callback when one is given; the dialog argument is not used.
     */
    private static void onDismiss(ResponseCallback callback, DialogInterface dialog) {
        ZemCrashlyticsLog.logInfo("HABIT", "habitCompleteDialog:onDismiss");
        if (callback != null) {
            callback.onResponse(true);
        }
    }


}
