/*
 * Routes every touch event on the view it is attached to into LoginDialog.handleSlidingTouch,
 * returning that method's result as whether the event was consumed.
 */
package com.skt.tjuniorparents.ui.auth;

import android.view.MotionEvent;
import android.view.View;


public final class LoginTouchListener implements View.OnTouchListener{
    /**
     * 로그인 다이얼로그 핸들러
     */
    public final LoginDialog handler;

    public LoginTouchListener(LoginDialog handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return LoginDialog.handleSlidingTouch(handler, view, event);
    }
}
