package app.notification;

import android.widget.CompoundButton;

/**
 * Sends the notification-receive toggle to the activity. isChecked is the new checked state, which turns
 * all content rows on or off.
 */
public final class MainSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingActivity activity;

    public MainSwitchCheckListener(NotificationSettingActivity notificationStatusSettingAppActivity) {
        this.activity = notificationStatusSettingAppActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NotificationSettingActivity.onMainSwitchChanged(this.activity, compoundButton, isChecked);
    }
}
