/*
 * Popup click listener that keeps a batch-cancel listener and a text dialog from construction. On
 * a click it hands them, with the dialog and button index, to the static onCancelOk hook.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class ConfirmClickListener implements PopupDialog.DialogClickListener {

    public final HabitNotificationFragment.CancelBatchClickListener host;
    public final TextDialog info;

    public ConfirmClickListener(HabitNotificationFragment.CancelBatchClickListener host, TextDialog info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitNotificationFragment.CancelBatchClickListener.onCancelOk(host, info, dialog, which);
    }

}
