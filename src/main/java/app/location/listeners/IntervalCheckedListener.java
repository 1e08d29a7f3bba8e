/*
 * Reports check-state changes of a CompoundButton to
 * LocationAutoSettingFragment.handleIntervalChecked, passing the stored fragment, the button and
 * its new checked state.
 */
package app.location.listeners;

import android.widget.CompoundButton;

public final class IntervalCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final LocationAutoSettingFragment settingHost;

	public IntervalCheckedListener(LocationAutoSettingFragment settingHost) {
		this.settingHost = settingHost;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		LocationAutoSettingFragment.handleIntervalChecked(this.settingHost, cb, isChecked);
	}
}
