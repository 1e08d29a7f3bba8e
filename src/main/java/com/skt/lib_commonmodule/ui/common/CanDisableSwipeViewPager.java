/*
 * ViewPager whose drag paging can be switched off with setCanSwipe. While switched off, move
 * events never reach the pager's own handling, so no drag starts, but other actions still do, and
 * the pager never intercepts its children's touches.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;
import androidx.core.view.MotionEventCompat;

/**
 * swipe 기능을 끄고하는 viewpager 입니다.
 *
 */
public class CanDisableSwipeViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public CanDisableSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        } else if(event.getAction() != MotionEvent.ACTION_MOVE) {
            // MOVE 이외의 이벤트만 기본 처리로 넘기고, 가로채지는 않음
            if (super.onInterceptTouchEvent(event)) {
                super.onTouchEvent(event);
            }
        }
        // Returning false lets child views keep receiving the gesture while swiping is off.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(swipeEnabled) {
            return super.onTouchEvent(event);
        }
        // While disabled, ACTION_MOVE returns false without reaching the pager; other actions go
        // to the default handling.
        return (MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE) && super.onTouchEvent(event);
    }

    public void setCanSwipe(boolean enable) {
        swipeEnabled = enable;
    }

}
