/*
 * Handles the reply to a settings save. Success resets the activity's baseline to a clone of
 * editedSettings, disables the save button, writes the switches, the sound mask and the
 * do-not-disturb times to local preferences, and then applies the sent settings locally. Failure
 * shows a retry popup that resends the same settings.
 */
package app.notification;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.util.PushPreferences;

import app.callback.KidzResponseCallback;
import app.res.StringRes;
import util2.AppSettings;
import usage.ModeSettings;

class SaveSettingsCallback extends KidzResponseCallback {
    final NotificationSettingActivity activity;
    final ModeSettings settings;

    SaveSettingsCallback(NotificationSettingActivity notificationStatusSettingAppActivity, ModeSettings modeSettings) {
        super();
        this.activity = notificationStatusSettingAppActivity;
        this.settings = modeSettings;
    }

    @Override 
    public void onKidzError(String errorCode, Object message) {
        this.activity.dismissLoadingDialog();
        this.activity.showNetworkErrorPopup(errorCode, new SaveRetryClickListener(this, this.settings));
    }

    public static void onErrorDialogClick(SaveSettingsCallback callback, ModeSettings settings, DialogInterface dlg, int which) {
        callback.handleRetryDialog(settings, dlg, which);
    }

    private void handleRetryDialog(ModeSettings modeSettings, DialogInterface dialogInterface, int which) {
        if (StringRes.popup_alert_network_error_retry == which) {
            // Retry resends through the activity with a new callback; any other button only closes
            // the dialog, keeping the screen and its edits.
            NotificationSettingActivity.retrySend(this.activity, modeSettings);
        } else {
            dialogInterface.dismiss();
        }
    }

    @Override 
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        this.activity.showOverloadErrorPopup();
    }

    @Override 
    public void onKidzResponse(Object response) {
        this.activity.dismissLoadingDialog();
        try {
            // The new baseline is a clone, so later edits still go to an object separate from the
            // one hasChanges compares against.
            this.activity.originalSettings = this.activity.editedSettings.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.onSettingsSaved();
        // Disabled directly rather than through hasChanges; the preferences written next take the
        // current receive switch and sound mask.
        NotificationSettingActivity.getSaveButton(this.activity).setEnabled(false);
        PushPreferences.setPushEnabled(this.activity, NotificationSettingActivity.getReceiveSwitch(this.activity).isChecked());
        AppSettings.setSoundSetting(this.activity, this.activity.getCheckedBits());
        AppSettings.setNoPushMode(this.activity, NotificationSettingActivity.getNoDisturbSwitch(this.activity).isChecked() ? 1 : 0);
        AppSettings.setNoPushStartTime(this.activity, this.activity.editedSettings.startTime);
        AppSettings.setNoPushEndTime(this.activity, this.activity.editedSettings.endTime);
        // Parents use the variant that skips blank values; for children, a NumberFormatException
        // while applying leaves the earlier stored values in place.
        if (this.activity.isParents()) {
            AppSettings.applyResponseSkippingBlank(this.activity, this.settings);
        } else {
            try {
                AppSettings.applyResponse(this.activity, this.settings);
            } catch (NumberFormatException e) {
                // keep the previous settings_items
            }
        }
    }
}
