/*
 * Forwards each checked-state change of a row toggle, together with that row's holder, to the
 * adapter so it can update enableApp and the row's time views.
 */
package apptime;

import android.widget.CompoundButton;

public final class AppToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final AppListAdapter.ViewHolder holder;
	public final AppListAdapter adapter;


	public AppToggleListener(AppListAdapter adapter, AppListAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppListAdapter.onToggleChanged(adapter, holder, buttonView, isChecked);
	}
}
