/*
 * Passes each dialog click, with the TextDialog it was built with, the clicked interface and
 * button value, to ProfileEditActivity.onOkDismissDelegate.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import app.dialog.TextDialog;

public final class ProfileEditOkListener implements DialogClickListener {
    public final TextDialog dialog;

    public ProfileEditOkListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        ProfileEditActivity.onOkDismissDelegate(this.dialog, di, which);
    }
}
