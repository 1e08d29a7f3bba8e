/*
 * Binds a ProfileLoadCallback and turns each click on the dialog it listens to into a call to the
 * static ProfileLoadCallback.handleLoadErrorClick, passing that callback, the dialog and the
 * button value.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import com.skt.tjuniorparents.ui.auth.ProfileEditActivity.ProfileLoadCallback;

/**
 * Click listener for profile-load retry dialog.
 */
public final class ProfileEditRetryListener implements DialogClickListener {
    public final ProfileLoadCallback handler;

    public ProfileEditRetryListener(ProfileLoadCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileLoadCallback.handleLoadErrorClick(this.handler, dialog, which);
    }
}
