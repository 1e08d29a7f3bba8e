/*
 * On the positive button, hands the TextDialog captured at construction to
 * ProfileEditActivity.dismissPopupDelegate; no other state is kept.
 */
package com.skt.tjuniorparents.ui.auth;

import app.dialog.PopupDialog.DialogPositiveListener;
import app.dialog.TextDialog;

public final class ProfileEditDismissAction implements DialogPositiveListener {
    public final TextDialog dialog;

    public ProfileEditDismissAction(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPositiveClick() {
        ProfileEditActivity.dismissPopupDelegate(this.dialog);
    }
}
