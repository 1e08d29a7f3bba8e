/*
 * Stateless popup click listener. Each click is forwarded, with its dialog and button index, to
 * AuthLayout.SendAuthCodeCallback.onPopupOkClick.
 */
package com.skt.lib_commonmodule.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class AuthDialogClickListener implements PopupDialog.DialogClickListener {
    public AuthDialogClickListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        AuthLayout.SendAuthCodeCallback.onPopupOkClick(dialogInterface, which);
    }
}
