package app.notification;

import android.widget.TextView;

import app.dialog.TimePickerDialog;

/**
 * Time picker result of the do-not-disturb times: hands the picked time to the settings screen
 * for the start or the end field.
 */
public final class TimeSelectedListener implements TimePickerDialog.OnTimeSelectedListener {
    public final NotificationSettingActivity activity;
    public final TextView timeView;
    public final boolean isStartTime;

    public TimeSelectedListener(NotificationSettingActivity activity, TextView timeView, boolean isStartTime) {
        this.activity = activity;
        this.timeView = timeView;
        this.isStartTime = isStartTime;
    }

    @Override
    public void onTimeSelected(String timeString) {
        NotificationSettingActivity.onTimeSelected(activity, timeView, isStartTime, timeString);
    }
}
