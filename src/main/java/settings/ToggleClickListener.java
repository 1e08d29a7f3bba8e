/*
 * Captures the adapter, item, toggle button and position of one settings row, so a click can be
 * routed to SettingAdapter's static handler. That handler applies the minimum-on rule and flips
 * the item at the captured position. The position is fixed at bind time, and a row reused for
 * another position receives a new listener from getView.
 */
package settings;

import android.view.View;

import com.skt.lib_commonmodule.ui.common.CommonToggleButton;

public final class ToggleClickListener implements View.OnClickListener {
    public final SettingAdapter adapter;
    public final SettingItem item;
    public final CommonToggleButton button;
    public final int position;

    public ToggleClickListener(SettingAdapter settingAdapter, SettingItem settingItem, CommonToggleButton commonToggleButton, int i) {
        this.adapter = settingAdapter;
        this.item = settingItem;
        this.button = commonToggleButton;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingAdapter.onToggleClicked(this.adapter, this.item, this.button, this.position, view);
    }
}
