/*
 * Routes a dialog button click to HabitReadyCallback.retryFromDialog for the callback it holds. A
 * retry button on the error popup thereby sends a refresh event; other buttons do nothing.
 */
package habit3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryDialogClickListener implements PopupDialog.DialogClickListener {
    public final HabitReadyFragment.HabitReadyCallback callback;

    public RetryDialogClickListener(HabitReadyFragment.HabitReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HabitReadyFragment.HabitReadyCallback.retryFromDialog(callback, dialog, which);
    }
}
