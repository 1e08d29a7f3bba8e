/*
 * Shows the rejection dialog once the rejection talk message has been posted. On a TalkImageInfo
 * reply it adds the talk idx to the new-talk set and opens a HabitCompleteDialog with a fixed
 * drawable and the rejected item's message in its text. A retry event re-posts the saved upload
 * with the listener taken from the event; failure, move and dismiss only log.
 */
package app.dialog3;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import habit.dialog.HabitCompleteDialog;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;

class RejectDialogCallback implements EventListener {

    final RejectCallback parent;
    final TalkMessageUpload talkMessage;

    RejectDialogCallback(final RejectCallback parent, final TalkMessageUpload talkMessage) {
        this.parent = parent;
        this.talkMessage = talkMessage;
    }

    @Override
    public void onSuccess(Object response) {
        // Other reply types show nothing and save no talk idx.
        if (response instanceof TalkImageInfo) {
            TalkImageInfo info = (TalkImageInfo) response;

            parent.fragment.saveNewTalk(info.talkIdx);

            ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
            // This dialog is sized 295 by 119 dp and uses a bundled drawable instead of an
            // emoticon address, unlike the approval dialogs.
            HabitCompleteDialog dialog = new HabitCompleteDialog(
                    parent.fragment.commonActivity, parent.fragment.commonActivity.getString(StringRes.habit_dialog_complete_coin_reject),
                    parent.fragment.commonActivity.getString(StringRes.habit_dialog_complete_coin_reject_message, parent.item.getMessage()),
                    DrawableRes.pc_hm_img_reject, DimenRes.dp_295, DimenRes.dp_119);
            dialog.setListener(new HabitCompleteDialog.OnMoveListener() {
                @Override
                public void onMove() {
                    ZemCrashlyticsLog.logInfo("HABIT", "onMove");
                }
            });
            dialog.setOnDismissListener(new DialogDismissListener());
            dialog.show();
        }
    }

    @Override
    public void onFailure(Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
    }

    @Override
    public void onEvent(String status, Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
        // Same retry rule as the approval callbacks: the payload has to be an EventListener,
        // otherwise nothing is re-posted.
        if (response instanceof EventListener) {
            HabitRequests.requestHabitResult(parent.fragment.commonActivity, talkMessage, false, (EventListener) response);
        }
    }

    static class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            ZemCrashlyticsLog.logInfo("HABIT", "onDismiss");
        }
    }
}
