/*
 * Forwards each click on a popup dialog, with the dialog and the clicked button value, to
 * LogoutActivity.onCancelDialogClick for the activity it was built with.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;

/**
 * Click listener for logout dialog.
 */
public final class LogoutDialogListener implements DialogClickListener {
    public final LogoutActivity activity;

    public LogoutDialogListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LogoutActivity.onCancelDialogClick(activity, dialog, which);
    }
}
