/*
 * Sends each click on its view, together with the ProfileEditActivity bound at construction, to
 * ProfileEditActivity.onCopyReferralClicked.
 */
package com.skt.tjuniorparents.ui.auth;

import android.view.View;

public final class ProfileEditClickListener implements View.OnClickListener {
    public final ProfileEditActivity activity;

    public ProfileEditClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileEditActivity.onCopyReferralClicked(this.activity, view);
    }
}
