/*
 * Linear layout manager whose smoothScrollToPosition builds a fresh LinearSmoothScroller on each
 * call, reusing this manager's own scroll-vector computation for direction and a fixed speed, then
 * starts it toward the requested position.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 *  스크롤 속도를 조절한 레이아웃 메니저
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // A new scroller per call, since each one carries its own target position.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 2 divided by densityDpi milliseconds per pixel is 2 ms per inch of travel on any
                // screen: at 160 dpi each pixel takes 0.0125 ms, at 480 dpi about 0.0042 ms.
                return 2f / ((float)displayMetrics.densityDpi);
            }
        };

        // The target must be set before startSmoothScroll so the scroller knows where to stop.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
