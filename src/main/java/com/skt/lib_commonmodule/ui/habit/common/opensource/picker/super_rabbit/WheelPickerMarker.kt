package com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit

/**
 * A marker interface.
 */
interface WheelPickerMarker
