/*
 * Handles a tap on the dialog's join button. When PermissionManager.requestPhoneStatePermission
 * returns true for request 1108, it opens MdnLoginActivity and dismisses the dialog; otherwise
 * LoginActivity opens it when the 1108 permission result arrives.
 */
package com.skt.tjuniorparents.ui.auth;

import android.view.View;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import util2.PermissionManager;

class MdnJoinClickListener extends OnSingleClickListener {
    final LoginDialog dialog;

    MdnJoinClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        if (PermissionManager.requestPhoneStatePermission(dialog.activity, 1108)) {
            LoginActivity.openMdnLoginFromDialog(dialog.activity);
            LoginActivity.getLoginDialog(dialog.activity).dismiss();
        }
    }
}
