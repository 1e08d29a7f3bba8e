/*
 * Holds a TextDialog and, for each click, passes it along with the clicked dialog interface and
 * button value to ProfileEditActivity.dismissIfOkDelegate.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import app.dialog.TextDialog;

public final class ProfileEditCancelListener implements DialogClickListener {
    public final TextDialog dialog;

    public ProfileEditCancelListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        ProfileEditActivity.dismissIfOkDelegate(this.dialog, di, which);
    }
}
