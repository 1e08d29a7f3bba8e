/*
 * Passes the unsaved-changes dialog's button choice to the activity's onExitDialogClick, where OK
 * drops the edits and finishes the screen, and cancel only closes the dialog.
 */
package app.notification;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SettingsDialogClickListener implements PopupDialog.DialogClickListener {
    public final NotificationSettingActivity activity;

    public SettingsDialogClickListener(NotificationSettingActivity notificationStatusSettingAppActivity) {
        this.activity = notificationStatusSettingAppActivity;
    }

    @Override // app.dialog.PopupDialog.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NotificationSettingActivity.onExitDialogClick(this.activity, dialogInterface, i);
    }
}
