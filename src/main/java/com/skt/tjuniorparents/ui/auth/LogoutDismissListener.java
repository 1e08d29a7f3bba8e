/*
 * Turns the DialogClickListener callback into a static call, LogoutActivity.onLogoutDialogClick,
 * passing the bound activity, the dialog interface and the button value unchanged; it holds no
 * logic of its own.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;

/**
 * Forwards logout dialog clicks to the activity.
 */
public final class LogoutDismissListener implements DialogClickListener {
    /**
     * Logout activity.
     */
    public final LogoutActivity activity;

    public LogoutDismissListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LogoutActivity.onLogoutDialogClick(activity, dialog, which);
    }
}
