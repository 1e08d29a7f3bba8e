/*
 * When the dialog's positive button is pressed, passes both the held LogoutActivity and the
 * TextDialog to the static LogoutActivity.dismissConfirmAndLogout, so the activity side receives
 * the dialog it acts on.
 */
package com.skt.tjuniorparents.ui.auth;

import app.dialog.PopupDialog.DialogPositiveListener;
import app.dialog.TextDialog;

/**
 * Logout complete action.
 */
public final class LogoutCompleteAction implements DialogPositiveListener {
    public final LogoutActivity activity;
    public final TextDialog dialog;

    public LogoutCompleteAction(LogoutActivity activity, TextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPositiveClick() {
        LogoutActivity.dismissConfirmAndLogout(this.activity, this.dialog);
    }
}
