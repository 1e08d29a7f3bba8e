/*
 * Sizes a scroll view to fit its content up to a maxHeight read from layout attributes, so it
 * scrolls only once the content grows past that height.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.res.StyleableRes;

public class DynamicHeightScrollView extends ScrollView {

    private int maxHeight;

    public DynamicHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode, or when attrs is null, maxHeight stays 0, and onMeasure then limits the
        // view to zero height.
        if(!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, StyleableRes.DynamicHeightScrollView);
            // A missing maxHeight attribute falls back to 100 px.
            maxHeight = arr.getDimensionPixelSize(StyleableRes.DynamicHeightScrollView_maxHeight, 100);
            arr.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined: the view may be as tall as its
        // content but never taller than maxHeight, whatever the parent allows.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
