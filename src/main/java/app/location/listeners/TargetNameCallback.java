/*
 * Takes the time string chosen in a TimePickerDialog and passes it unchanged to
 * SettingClickHandler.callSetStartTime for the handler captured at construction.
 */
package app.location.listeners;

import app.dialog.TimePickerDialog;

public final class TargetNameCallback implements TimePickerDialog.OnTimeSelectedListener {
    public final LocationAutoSettingFragment.SettingClickHandler target;

    public TargetNameCallback(LocationAutoSettingFragment.SettingClickHandler target) {
        this.target = target;
    }

    @Override
    public void onTimeSelected(String str) {
        LocationAutoSettingFragment.SettingClickHandler.callSetStartTime(target, str);
    }
}
