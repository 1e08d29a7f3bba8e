/*
 * Check box whose button drawable is picked once, at construction, from the isDarkMode styleable
 * attribute: the dark selector when true, the standard one otherwise.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import app.res.DrawableRes;
import app.res.StyleableRes;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 리소스 적용된 CheckBox(CommonCheckBox)
 */

public class CommonCheckBox extends AppCompatCheckBox {

    private static final int checkSelectorRes = DrawableRes.pc_btn_check_selector;
    private static final int darkCheckSelectorRes = app.res.DrawableRes.pc_btn_check_dark_selector;
    /**
     * False unless the XML sets it, and no setter changes it later, so the drawable chosen in the
     * constructor stays.
     */
    private boolean isDarkMode = false;

    public CommonCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // readAttributes recycles the array in a finally block, so it is released even if reading
        // throws and must not be used after that call.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.CommonCheckBox);
        if (array != null) {
            readAttributes(array);
        }

        // Must run after readAttributes, since it reads isDarkMode.
        applyDrawable();
    }

    private void readAttributes(TypedArray array) {
        try {
            isDarkMode = array.getBoolean(StyleableRes.CommonCheckBox_isDarkMode, false);
        } finally {
            array.recycle();
        }
    }

    private void applyDrawable() {
        int resId = isDarkMode ? darkCheckSelectorRes : checkSelectorRes;

        setClickable(true);
        setButtonDrawable(resId);
        setGravity(Gravity.CENTER);
    }
}
