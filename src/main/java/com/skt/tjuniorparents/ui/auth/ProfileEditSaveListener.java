/*
 * Binds a ProfileSubmitCallback and turns each dialog click into a call to the static
 * ProfileSubmitCallback.handleSubmitErrorClick, passing that callback, the dialog and the button
 * value.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import com.skt.tjuniorparents.ui.auth.ProfileEditActivity.ProfileSubmitCallback;

public final class ProfileEditSaveListener implements DialogClickListener {
    public final ProfileSubmitCallback handler;

    public ProfileEditSaveListener(ProfileSubmitCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileSubmitCallback.handleSubmitErrorClick(handler, dialog, which);
    }
}
