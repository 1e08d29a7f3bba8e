package app.notification;

import android.widget.CompoundButton;

/**
 * Sends the do-not-disturb toggle to the activity. isChecked is the new checked state; the activity
 * ignores it while receiving is off.
 */
public final class NoDisturbCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingActivity activity;

    public NoDisturbCheckListener(NotificationSettingActivity notificationStatusSettingAppActivity) {
        this.activity = notificationStatusSettingAppActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationSettingActivity.onNoDisturbChanged(this.activity, compoundButton, isChecked);
    }
}
