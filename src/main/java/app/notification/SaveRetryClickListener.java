/*
 * Passes the save-error popup's button choice to its SaveSettingsCallback, along with the settings
 * that failed to send, so a retry resends that same ModeSettings object.
 */
package app.notification;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import usage.ModeSettings;

public final class SaveRetryClickListener implements PopupDialog.DialogClickListener {
    public final SaveSettingsCallback callback;
    public final ModeSettings settings;

    public SaveRetryClickListener(SaveSettingsCallback saveSettingsCallback, ModeSettings modeSettings) {
        this.callback = saveSettingsCallback;
        this.settings = modeSettings;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SaveSettingsCallback.onErrorDialogClick(this.callback, this.settings, dialogInterface, i);
    }
}
