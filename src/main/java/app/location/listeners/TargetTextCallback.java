/*
 * Takes the time string chosen in a TimePickerDialog and passes it unchanged to
 * SettingClickHandler.callSetEndTime for the handler captured at construction.
 */
package app.location.listeners;

import app.dialog.TimePickerDialog;

public final class TargetTextCallback implements TimePickerDialog.OnTimeSelectedListener {
    public final LocationAutoSettingFragment.SettingClickHandler target;

    public TargetTextCallback(LocationAutoSettingFragment.SettingClickHandler target) {
        this.target = target;
    }

    @Override
    public void onTimeSelected(String str) {
        LocationAutoSettingFragment.SettingClickHandler.callSetEndTime(target, str);
    }
}
