/*
 * Handles the reply to the activity's settings load. On success it stores the server settings as
 * the baseline, keeps a separate clone for editing and repaints the content rows. On failure it
 * offers a retry popup whose button choice comes back through RetryDialogClickListener.
 */
package app.notification;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import usage.ModeSettings;

class LoadSettingsCallback extends KidzResponseCallback<ModeSettings> {
    final NotificationSettingActivity activity;

    LoadSettingsCallback(final NotificationSettingActivity notificationSettingActivity) {
        super();
        this.activity = notificationSettingActivity;
    }

    @Override
    public void onKidzResponse(final ModeSettings originalSettings) {
        this.activity.dismissLoadingDialog();
        final NotificationSettingActivity activity = this.activity;
        activity.originalSettings = originalSettings;
        try {
            // Edits go to the clone, so the baseline stays untouched for hasChanges; if cloning
            // throws, the earlier editedSettings is kept.
            activity.editedSettings = originalSettings.clone();
        } catch (Exception cloneNotSupportedException) {
            cloneNotSupportedException.printStackTrace();
        }
        NotificationSettingActivity.getContentsAdapter(this.activity).updateSettings(originalSettings);
    }

    @Override
    public void onKidzError(final String errorCode, final Object message) {
        this.activity.dismissLoadingDialog();
        this.activity.showNetworkErrorPopup(errorCode, new RetryDialogClickListener(this));
    }

    public static void onErrorDialogClick(LoadSettingsCallback callback, DialogInterface dlg, int which) {
        callback.handleErrorDialog(dlg, which);
    }

    private void handleErrorDialog(DialogInterface dialog, int which) {
        // Retry starts a fresh load with a new callback; any other button closes the dialog and
        // finishes the activity.
        if (StringRes.popup_alert_network_error_retry == which) {
            NotificationSettingActivity.reloadSettings(activity);
        } else {
            dialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        this.activity.showOverloadErrorPopup();
    }
}
