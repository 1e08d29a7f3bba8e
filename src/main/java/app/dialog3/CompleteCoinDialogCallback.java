/*
 * Receives the result of posting a single-item completion talk message and shows the completion
 * dialog. Built by CompleteHabitCallback, it reads the fragment and the approved notification
 * through that parent. On a TalkImageInfo reply it saves the talk idx into the new-talk set and,
 * when an emoticon was chosen, records the item idx in the stored "habit" filter. It then opens a
 * HabitCompleteDialog whose image comes from imageUrl for recommended emoticons and from imgUrl
 * otherwise. Retry events re-post the kept upload, and failures are only logged.
 */
package app.dialog3;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitFilter;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import habit.dialog.HabitCompleteDialog;
import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;

class CompleteCoinDialogCallback implements EventListener {

    final CompleteHabitCallback parent;
    final HabitEmoticon emoticon;
    final HabitUtils.ItemType itemType;
    final String imageUrl;
    final String imgUrl;
    /**
     * Kept so that the retry in onEvent posts the same content, including the trailing item idx.
     */
    final TalkMessageUpload talkMessage;

    CompleteCoinDialogCallback(final CompleteHabitCallback parent,
                               final HabitEmoticon emoticon,
                               final HabitUtils.ItemType itemType,
                               final String imageUrl,
                               final String imgUrl,
                               final TalkMessageUpload talkMessage) {
        this.parent = parent;
        this.emoticon = emoticon;
        this.itemType = itemType;
        this.imageUrl = imageUrl;
        this.imgUrl = imgUrl;
        this.talkMessage = talkMessage;
    }

    @Override
    public void onSuccess(Object response) {
        // Other reply types are ignored, and no dialog is shown.
        if (response instanceof TalkImageInfo) {
            TalkImageInfo info = (TalkImageInfo) response;

            parent.fragment.saveNewTalk(info.talkIdx);

            // The emoticon is null when the reply to CompleteHabitCallback was not a
            // HabitEmoticon; in that case the filter store is left untouched.
            if (emoticon != null) {
                HabitFilter filter = HabitUtils.loadHabitStore(parent.fragment.commonActivity, "habit");
                filter.getTagSet().add(parent.item.getIdx());
                HabitUtils.saveHabitData(parent.fragment.commonActivity, "habit", filter);
            }
            // With no emoticon, itemType is NONE, so the else branch passes imgUrl, which is null
            // then.
            if (itemType == HabitUtils.ItemType.RECOMMENDED) {
                HabitCompleteDialog dialog = new HabitCompleteDialog(
                        parent.fragment.commonActivity, parent.fragment.commonActivity.getString(PopupDialog.getDefaultTitle()),
                        parent.fragment.commonActivity.getString(StringRes.habit_dialog_complete_coin_parents),
                        imageUrl,
                        DimenRes.dp_209, DimenRes.dp_209);
                dialog.setListener(new HabitCompleteDialog.OnMoveListener() {
                    @Override
                    public void onMove() {

                        ZemCrashlyticsLog.logInfo("HABIT", "onMove");
                    }
                });
                dialog.setOnDismissListener(new CompleteCoinDismissListener());
                dialog.show();
            } else {
                HabitCompleteDialog dialog = new HabitCompleteDialog(
                        parent.fragment.commonActivity, parent.fragment.commonActivity.getString(PopupDialog.getDefaultTitle()),
                        parent.fragment.commonActivity.getString(StringRes.habit_dialog_complete_coin_parents),
                        imgUrl,
                        DimenRes.dp_209, DimenRes.dp_209);
                dialog.setListener(new HabitCompleteDialog.OnMoveListener() {
                    @Override
                    public void onMove() {

                        ZemCrashlyticsLog.logInfo("HABIT", "onMove");
                    }
                });
                dialog.setOnDismissListener(new CompleteCoinDismissListener());
                dialog.show();
            }
        }
    }

    @Override
    public void onFailure(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
    }

    @Override
    public void onEvent(String status, Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // Only a listener payload triggers the re-post; it reuses the same upload, and the reply
        // handling comes from that listener.
        if (response instanceof EventListener) {
            HabitRequests.requestHabitResult(parent.fragment.commonActivity, talkMessage, false, (EventListener) response);
        }
    }

    /**
     * Only logs; the notification list was already reloaded by CompleteHabitCallback before the
     * post.
     */
    static class CompleteCoinDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            ZemCrashlyticsLog.logInfo("HABIT", "onDismiss");
        }
    }
}
