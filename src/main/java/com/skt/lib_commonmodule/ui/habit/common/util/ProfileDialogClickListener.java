/*
 * Adapts a ProfileCallback to PopupDialog.DialogCallback, forwarding each click with the dialog
 * and button index to ProfileDialogs.ProfileClickHandler.onProfileClick. It implements
 * DialogCallback rather than DialogClickListener.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.content.DialogInterface;

import listeners.ProfileCallback;
import app.dialog.PopupDialog;

public final class ProfileDialogClickListener implements PopupDialog.DialogCallback {
    public final ProfileCallback listener;

    public ProfileDialogClickListener(ProfileCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileDialogs.ProfileClickHandler.onProfileClick(this.listener, dialog, which);
    }
}
