/*
 * When the title bar's back button is clicked, calls onBackPressed on the stored
 * ProfileEditActivity, running the same handler the system back key uses.
 */
package com.skt.tjuniorparents.ui.auth;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar.OnBackClickListener;

/**
 * Back-btn click listener.
 */
public final class ProfileEditBackListener implements OnBackClickListener {
    public final ProfileEditActivity activity;

    public ProfileEditBackListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
