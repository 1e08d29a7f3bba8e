/*
 * Source of items for a WheelPicker. Subclasses supply the count, items by index, lookup by
 * string, a default and optional bounds. setPicker stores a back reference, which refresh uses to
 * reassign the adapter and request a layout.
 */
package com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit

abstract class WheelAdapter {
    private var picker: WheelPicker? = null

    abstract fun getFirstValue(): Int?

    abstract fun getLastValue(): Int?

    abstract fun indexOf(input: String): Int

    abstract fun getItemCount(): Int

    abstract fun getDefaultValue(): String

    abstract fun getItem(index: Int): String

    /**
     * Refresh the adapter. Invoke [WheelPicker.requestLayout] also.
     */
    fun refresh() {
        picker?.apply {
            setAdapter(this@WheelAdapter)
        }

        picker?.requestLayout()
    }

    /**
     * Set the [WheelPicker] which is using this adapter.
     */
    fun setPicker(wheelPicker: WheelPicker?) {
        picker = wheelPicker
    }
}
