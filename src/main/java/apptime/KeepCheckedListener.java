/*
 * Forces a locked default-app toggle back to checked whenever its state changes.
 */
package apptime;

import android.widget.CompoundButton;

public final class KeepCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppListAdapter.checkToggle(buttonView, isChecked);
	}
}
