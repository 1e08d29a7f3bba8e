/*
 * FrameLayout that takes over the gesture as soon as an additional finger touches down, so its
 * children only handle single-pointer touches.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BlockMultiTouchLayout extends FrameLayout {

    public BlockMultiTouchLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking strips the pointer-index bits, so a second or later finger matches whichever
        // pointer it is; returning true sends the children a cancel.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {//멀티터치 방지
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
