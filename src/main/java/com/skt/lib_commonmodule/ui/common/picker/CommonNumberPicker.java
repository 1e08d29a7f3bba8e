package com.skt.lib_commonmodule.ui.common.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The app's number wheel: a NumberPicker whose value listeners get the picker as a CommonNumberPicker.
 */
public class CommonNumberPicker extends NumberPicker {

    /** Told the old and new index of the wheel's value. */
    public interface OnValueChangeListener {
        void onValueChange(CommonNumberPicker picker, int oldVal, int newVal);
    }

    public CommonNumberPicker(Context context) {
        super(context);
    }

    public CommonNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the labels, one a position from 0, and keeps the current position inside them. */
    public void setItems(String[] items) {
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length > 0 ? items : null);
        setValue(Math.min(current, getMaxValue()));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
