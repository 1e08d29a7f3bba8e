/*
 * Calls ProfileEditActivity.dismissPopupDelegateNow with the stored TextDialog whenever the
 * dialog's positive button is pressed.
 */
package com.skt.tjuniorparents.ui.auth;

import app.dialog.PopupDialog.DialogPositiveListener;
import app.dialog.TextDialog;

public final class ProfileEditRetryAction implements DialogPositiveListener {
    public final TextDialog dialog;

    public ProfileEditRetryAction(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPositiveClick() {
        ProfileEditActivity.dismissPopupDelegateNow(this.dialog);
    }
}
