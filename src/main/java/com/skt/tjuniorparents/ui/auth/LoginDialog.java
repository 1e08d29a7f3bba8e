/*
 * A PlcLoginDialog that stores the login buttons in its owning LoginActivity's fields and wires
 * each one to a listener that holds this dialog. Touching the sliding area above the bottom panel,
 * or pressing back, sends the user to the main screen and dismisses the dialog.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skt.tjuniorparents.R;

import datepicker.PlcLoginDialog;

class LoginDialog extends PlcLoginDialog {
    final LoginActivity activity;

    LoginDialog(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * A static bridge that lets LoginTouchListener reach the private touch handler.
     */
    public static boolean handleSlidingTouch(LoginDialog dialog, View view, MotionEvent event) {
        return dialog.onSlidingTouch(view, event);
    }

    @Override
    protected void setupContent() {
        activity.tidLoginBtn = (Button)findViewById(R.id.btn_tid_login);
        activity.mdnJoinBtn = (Button)findViewById(R.id.btn_mdn_join);
        activity.closeBtn = (Button)findViewById(R.id.btn_close);
        slidingMain = (LinearLayout)findViewById(R.id.rl_sliding_main);

        activity.tidLoginBtn.setOnClickListener(new TidLoginClickListener(this));
        activity.mdnJoinBtn.setOnClickListener(new MdnJoinClickListener(this));
        activity.closeBtn.setOnClickListener(new CloseClickListener(this));
        slidingMain.setOnTouchListener(new LoginTouchListener(this));
    }

    // A touch above the bottom panel closes the dialog
    private boolean onSlidingTouch(View v, MotionEvent event) {
        // The bottom panel starts at slidingMain's height minus bottomLayout's height. With 1000
        // and 400 that gives 600, so a touch at y=550 closes the dialog and one at y=650 does not.
        if(event.getY() < slidingMain.getHeight() - bottomLayout.getHeight()) {
            LoginManager.getInstance().moveScreen(activity, LoginManager.LoginScreen.SCREEN_MAIN);
            LoginActivity.getLoginDialog(activity).dismiss();
        }

        // Always returns false, so the touch is never reported as consumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        LoginManager.getInstance().moveScreen(activity, LoginManager.LoginScreen.SCREEN_MAIN);
        LoginActivity.getLoginDialog(activity).dismiss();
    }
}
