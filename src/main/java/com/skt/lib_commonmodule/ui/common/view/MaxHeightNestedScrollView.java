/*
 * Caps the height at measure time. When maxHeight is set, onMeasure hands NestedScrollView an
 * AT_MOST spec of that height, so short content keeps its own height and longer content scrolls
 * within the cap.
 */
package com.skt.lib_commonmodule.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that grows with its content up to a maximum height (in pixels; 0 = none).
 */
public class MaxHeightNestedScrollView extends NestedScrollView {

    private int maxHeight = 0;

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // This replaces the parent's height spec rather than combining with it. For example, a
            // cap of 600 with content of 400 gives 400, and content of 900 gives 600.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
