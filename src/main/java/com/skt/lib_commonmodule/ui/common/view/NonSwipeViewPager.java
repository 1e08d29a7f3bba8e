package com.skt.lib_commonmodule.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.skt.lib_commonmodule.ui.common.CanDisableSwipeViewPager;

/**
 * A pager that the user cannot swipe: its pages change only through setCurrentItem.
 */
public class NonSwipeViewPager extends CanDisableSwipeViewPager {

    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCanSwipe(false);
    }
}
