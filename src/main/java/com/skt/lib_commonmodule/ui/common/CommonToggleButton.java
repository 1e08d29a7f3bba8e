/*
 * Makes a toggle button whose look comes entirely from a background selector; the default check
 * drawable is replaced by a transparent one, and the button is made clickable.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CommonToggleButton extends ToggleButton {
    private static final int toggleSelector = app.res.DrawableRes.com_btn_toggle_selector;

    public CommonToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setButtonDrawable(android.R.color.transparent);
        setBackgroundResource(toggleSelector);
    }
}
