/*
 * Forwards each touch to CommonBottomGNBMenu.handleTouchStatic with the captured owner; its
 * boolean result decides whether the touch is consumed.
 */
package com.skt.lib_commonmodule.ui.common;

import android.view.MotionEvent;
import android.view.View;

public final class DelegatingTouchListener implements View.OnTouchListener {
    public final CommonBottomGNBMenu owner;

    public DelegatingTouchListener(CommonBottomGNBMenu owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return CommonBottomGNBMenu.handleTouchStatic(owner, v, event);
    }
}
