/*
 * Checked-change listener that forwards the toggled button and its new checked state to
 * ParentControlEditModeActivity.callOnCheckedChanged, together with the captured activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.widget.CompoundButton;

public final class EditModeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ParentControlEditModeActivity activity;

    public EditModeCheckChangeListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ParentControlEditModeActivity.callOnCheckedChanged(activity, compoundButton, z);
    }
}
