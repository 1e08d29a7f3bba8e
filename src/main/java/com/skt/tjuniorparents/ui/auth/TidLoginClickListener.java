/*
 * Handles a tap on the dialog's ID login button. If PermissionManager.requestPhoneAccessPermission
 * returns true for request 1111, it starts IDLOGIN and dismisses the dialog; otherwise
 * LoginActivity starts IDLOGIN on the 1111 permission result.
 */
package com.skt.tjuniorparents.ui.auth;

import android.view.View;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import login.LoginBase;
import util2.PermissionManager;

class TidLoginClickListener extends OnSingleClickListener {
    final LoginDialog dialog;

    TidLoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        if (PermissionManager.requestPhoneAccessPermission(dialog.activity, 1111)) {
            LoginActivity.startLoginFromDialog(dialog.activity, LoginBase.LoginState.IDLOGIN);
            LoginActivity.getLoginDialog(dialog.activity).dismiss();
        }
    }
}
