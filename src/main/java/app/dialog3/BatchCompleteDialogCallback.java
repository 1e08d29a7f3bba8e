/*
 * Receives the result of posting a batch-completion talk message and shows the completion dialog.
 * On a TalkImageInfo reply it adds the new talk's idx to the saved new-talk set. When an emoticon
 * was chosen, it also records every approved habit idx in the stored "habit" filter. It then opens
 * a HabitCompleteDialog whose image depends on the emoticon type. A retry event re-posts the same
 * message through the listener supplied with the event, and failure is only logged.
 */
package app.dialog3;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitFilter;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import habit.dialog.HabitCompleteDialog;
import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;

class BatchCompleteDialogCallback implements EventListener {

    /**
     * Gives access to the fragment and to the approved item list captured by
     * BatchCompleteCallback.
     */
    final BatchCompleteCallback parent;
    final HabitEmoticon emoticon;
    final HabitUtils.ItemType itemType;
    final String imgUrl;
    final String imageUrl;
    /**
     * The exact upload that was posted, kept so that a retry re-sends identical content.
     */
    final TalkMessageUpload talkMessage;

    BatchCompleteDialogCallback(final BatchCompleteCallback parent,
                                final HabitEmoticon emoticon,
                                final HabitUtils.ItemType itemType,
                                final String imageUrl,
                                final String imgUrl,
                                final TalkMessageUpload talkMessage) {
        this.parent = parent;
        this.emoticon = emoticon;
        this.itemType = itemType;
        this.imgUrl = imgUrl;
        this.imageUrl = imageUrl;
        this.talkMessage = talkMessage;
    }

    @Override
    public void onSuccess(Object response) {

        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");

        // Any other reply type does nothing, so no dialog appears and no talk idx is saved.
        if (response instanceof TalkImageInfo) {
            TalkImageInfo info = (TalkImageInfo) response;

            parent.fragment.saveNewTalk(info.talkIdx);

            // The tag set is loaded once, extended with every item idx from the batch, and written
            // back as one store.
            if (emoticon != null) {
                ZemCrashlyticsLog.logInfo("HABIT", "size = " + parent.list.size());
                HabitFilter filter = HabitUtils.loadHabitStore(parent.fragment.commonActivity, "habit");
                for (HabitSummary summary : parent.list) {
                    filter.getTagSet().add(summary.getIdx());
                }
                HabitUtils.saveHabitData(parent.fragment.commonActivity, "habit", filter);
            }
            // RECOMMENDED emoticons use imageUrl, and every other type, NONE included, uses
            // imgUrl; apart from that, the two branches build the same 209 by 209 dp dialog.
            if (itemType == HabitUtils.ItemType.RECOMMENDED) {
                HabitCompleteDialog dialog = new HabitCompleteDialog(parent.fragment.commonActivity, parent.fragment.commonActivity.getString(PopupDialog.getDefaultTitle()),
                        parent.fragment.commonActivity.getString(StringRes.habit_dialog_complete_coin_parents),
                        imageUrl,
                        DimenRes.dp_209, DimenRes.dp_209);
                dialog.setListener(new HabitCompleteDialog.OnMoveListener() {
                    @Override
                    public void onMove() {

                        ZemCrashlyticsLog.logInfo("HABIT", "onMove");
                    }
                });
                dialog.setOnDismissListener(new BatchCompleteDismissListener());
                dialog.show();
            } else {
                HabitCompleteDialog dialog = new HabitCompleteDialog(parent.fragment.commonActivity, parent.fragment.commonActivity.getString(PopupDialog.getDefaultTitle()),
                        parent.fragment.commonActivity.getString(StringRes.habit_dialog_complete_coin_parents),
                        imgUrl,
                        DimenRes.dp_209, DimenRes.dp_209);
                dialog.setListener(new HabitCompleteDialog.OnMoveListener() {
                    @Override
                    public void onMove() {
                        ZemCrashlyticsLog.logInfo("HABIT", "onMove");
                    }
                });
                dialog.setOnDismissListener(new BatchCompleteDismissListener());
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
        // The event's payload is expected to be the listener for the retried call; any other
        // payload turns the retry into a no-op.
        if (response instanceof EventListener) {
            HabitRequests.requestHabitResult(parent.fragment.commonActivity, talkMessage, false, (EventListener) response);
        }
    }

    /**
     * Only logs the dismissal; nothing is refreshed when the dialog closes, because the list was
     * already reloaded before the post.
     */
    static class BatchCompleteDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            ZemCrashlyticsLog.logInfo("HABIT", "onDismiss");
        }
    }
}
