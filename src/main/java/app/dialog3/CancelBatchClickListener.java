/*
 * Asks for confirmation before leaving batch selection mode, using a non-cancelable cancel/OK
 * dialog whose message depends on the fragment type. ConfirmClickListener forwards the button
 * press to onCancelConfirmed. On OK, that method restores the normal list, and in every case it
 * dismisses the dialog.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;

class CancelBatchClickListener extends OnSingleClickListener {

    final HabitNotificationFragment fragment;

    CancelBatchClickListener(final HabitNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "tvCancel");
        final TextDialog dialog = new TextDialog(fragment.commonActivity,
                PopupDialog.getDefaultStyle(), new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
        dialog.setCancelable(Boolean.FALSE);
        dialog.setTextResId(StringRes.habit_dialog_coin_batch_cancel_message);
        // fragmentType 1 replaces the default message set on the line above.
        if (1 == fragment.fragmentType) {
            dialog.setTextResId(StringRes.notification_habit_batch_cancel_message);
        }
        dialog.setButtonListener(new ConfirmClickListener(this, dialog));
        dialog.show();
    }

    private void onCancelConfirmed(final TextDialog dialog, DialogInterface d, int res) {
        // which is compared with the string resource of the OK button, matching the button array
        // passed to TextDialog.
        if (res == StringRes.popup_alert_ok) {
            fragment.batchMode = false;
            fragment.setBatchButtonVisible(true);
            // listData holds the server items without batch flags, so showing them drops the
            // selection checkboxes used in batch mode.
            fragment.adapter.setItems(fragment.listData.getMessage());
        }
        dialog.dismiss();
    }

    static class ConfirmClickListener implements DialogInterface.OnClickListener {

        final CancelBatchClickListener parent;
        final TextDialog dialog;

        ConfirmClickListener(final CancelBatchClickListener parent, final TextDialog dialog) {
            this.parent = parent;
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passes the TextDialog captured at construction, which is the dialog that gets
            // dismissed.
            parent.onCancelConfirmed(this.dialog, dialog, which);
        }
    }
}
