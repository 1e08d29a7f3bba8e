/*
 * Number-picker listener for the edit-mode screen: every value change passes the picker, previous
 * value and new value to ParentControlEditModeActivity.callDefaultUnitPick with the captured
 * activity, without filtering or altering them.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.ui.common.picker.CommonNumberPicker;

public final class EditModePickerListener implements CommonNumberPicker.OnValueChangeListener {
    public final ParentControlEditModeActivity activity;

    public EditModePickerListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override  // com.skt.lib_commonmodule.ui.common.picker.CommonNumberPicker.OnValueChangeListener
    public final void onValueChange(CommonNumberPicker picker, int oldVal, int newVal) {
        ParentControlEditModeActivity.callDefaultUnitPick(activity, picker, oldVal, newVal);
    }
}
