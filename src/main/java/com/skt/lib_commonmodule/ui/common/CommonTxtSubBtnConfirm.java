/*
 * Builds a borderless text button that uses the com_btn_common_pm background and text color
 * selectors and the noto_sans_regular font, with a text size picked from the isSmall attribute.
 * Styling happens once in the constructor through applyStyle, and setType can switch to the small
 * size afterwards.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.res.ResourcesCompat;

import com.skt.lib_commonmodule.CommonApplication;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.FontRes;
import app.res.StyleableRes;

public class CommonTxtSubBtnConfirm extends androidx.appcompat.widget.AppCompatButton {
    public CommonTxtSubBtnConfirm(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        applyStyle(context, attrs);
    }

    private void applyStyle(Context context, AttributeSet attrs) {
        setBackgroundResource(DrawableRes.com_btn_common_pm_bg_selector);
        setTextColor(context.getColorStateList(ColorResources.com_btn_common_pm_text_selector));
        setTypeface(ResourcesCompat.getFont(context, FontRes.noto_sans_regular));
        // The CommonTxtBtn attributes are resolved against the application context; a missing
        // isSmall counts as false, which gives 14 dp text.
        TypedArray arr = CommonApplication.appContext.obtainStyledAttributes(
                attrs, StyleableRes.CommonTxtBtn);
        boolean isSmall = arr.getBoolean(StyleableRes.CommonTxtBtn_isSmall, false);
        arr.recycle();
        // The dimension is already in pixels, hence COMPLEX_UNIT_PX; with a dp unit the value
        // would be scaled twice.
        if(isSmall) setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonApplication.appContext.getResources().getDimension(DimenRes.dp_12));
        else setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonApplication.appContext.getResources().getDimension(DimenRes.dp_14));
        // Padding is cleared after the background is set, because setting a background can copy
        // the drawable's padding onto the view.
        resetTextLayout();
    }
    private void resetTextLayout() {
        setPadding(0, 0, 0, 0);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
    }

    public void setType(int type) {
        Resources resources = ((CommonApplication) CommonApplication.appContext).getResources();
        // Values other than 1 leave the text size unchanged.
        if(type == 1) setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.dp_12));
    }
}
