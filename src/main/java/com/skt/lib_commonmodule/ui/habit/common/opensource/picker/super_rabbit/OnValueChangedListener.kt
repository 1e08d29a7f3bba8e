package com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit

/**
 * Receives both the previous and the newly selected item strings.
 */
interface OnValueChangedListener {
    /**
     * Called when the selected value changed.
     */
    fun onValueChanged(picker: WheelPicker,
                       oldValue: String, newValue: String)
}
