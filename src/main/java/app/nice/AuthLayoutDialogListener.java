/*
 * Popup dialog listener that keeps an auth layout and forwards each click, with the dialog and the
 * pressed button value, to AuthLayout.dispatchPopupRetry.
 */
package app.nice;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.ui.auth.AuthLayout;

import app.dialog.PopupDialog;

public final class AuthLayoutDialogListener implements PopupDialog.DialogClickListener {
    public final AuthLayout firstParam;

    public AuthLayoutDialogListener(AuthLayout authLayout) {
        this.firstParam = authLayout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AuthLayout.dispatchPopupRetry(firstParam, dialog, which);
    }
}
