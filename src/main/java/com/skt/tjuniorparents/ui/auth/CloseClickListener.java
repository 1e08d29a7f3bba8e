/*
 * Handles a tap on the login dialog's close button: it asks LoginManager for the main screen, then
 * dismisses the owning activity's login dialog.
 */
package com.skt.tjuniorparents.ui.auth;

import android.view.View;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

class CloseClickListener extends OnSingleClickListener {
    final LoginDialog dialog;

    CloseClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        LoginManager.getInstance().moveScreen(dialog.activity, LoginManager.LoginScreen.SCREEN_MAIN);
        LoginActivity.getLoginDialog(dialog.activity).dismiss();
    }
}
