/*
 * Passes a CompoundButton's check-state changes to LocationAutoSettingFragment.handleOnOffChanged,
 * together with the fragment captured at construction and the new checked value.
 */
package app.location.listeners;

import android.widget.CompoundButton;

public final class OnOffCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final LocationAutoSettingFragment settingHost;

	public OnOffCheckedListener(LocationAutoSettingFragment settingHost) {
		this.settingHost = settingHost;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		LocationAutoSettingFragment.handleOnOffChanged(this.settingHost, cb, isChecked);
	}
}
