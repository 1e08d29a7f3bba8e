/*
 * Passes the load-error popup's button choice back to its LoadSettingsCallback, whose handler
 * either retries the load or closes the dialog and the activity.
 */
package app.notification;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryDialogClickListener implements PopupDialog.DialogClickListener {
    public final LoadSettingsCallback callback;

    public RetryDialogClickListener(LoadSettingsCallback loadSettingsCallback) {
        this.callback = loadSettingsCallback;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoadSettingsCallback.onErrorDialogClick(this.callback, dialogInterface, i);
    }
}
