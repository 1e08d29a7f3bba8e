/*
 * Makes a borderless text button. Both constructors use borderlessButtonStyle as the default
 * style, and applyStyle then sets the pm background, text color selector, text size and medium
 * font, replacing any values given for these in XML.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.skt.lib_commonmodule.CommonApplication;

public class CommonTxtBtnConfirm extends AppCompatButton {
	public CommonTxtBtnConfirm(Context context) {
        super(context, null, android.R.attr.borderlessButtonStyle);
        applyStyle(context);
    }

    public CommonTxtBtnConfirm(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        applyStyle(context);
    }

    private void applyStyle(Context context){
    	setBackgroundResource(app.res.DrawableRes.com_btn_common_pm_bg_selector);
    	setTextColor(context.getColorStateList(app.res.ColorResources.com_btn_common_pm_text_selector));
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. CommonApplication.appContext must be
        // set before any instance is built.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonApplication.appContext.getResources().getDimension(app.res.DimenRes.dp_16));
    	setTypeface(ResourcesCompat.getFont(context, app.res.FontRes.noto_sans_medium));
    }
}
