/*
 * Number-picker listener that passes the picker and its old and new values, unchanged, to
 * ParentControlEditModeActivity.callDayCountPick along with the captured activity; it keeps no
 * state of its own.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.ui.common.picker.CommonNumberPicker;

public final class CapacityDialogDismissListener implements CommonNumberPicker.OnValueChangeListener {
    public final ParentControlEditModeActivity activity;

    public CapacityDialogDismissListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(CommonNumberPicker picker, int oldVal, int newVal) {
        ParentControlEditModeActivity.callDayCountPick(activity, picker, oldVal, newVal);
    }
}
