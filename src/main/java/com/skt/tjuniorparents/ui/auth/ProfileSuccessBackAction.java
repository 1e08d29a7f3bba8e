package com.skt.tjuniorparents.ui.auth;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar.OnBackClickListener;

public final class ProfileSuccessBackAction implements OnBackClickListener {
    public final ProfileSuccessActivity activity;

    public ProfileSuccessBackAction(ProfileSuccessActivity activity) {
        this.activity = activity;
    }

    /**
     * Back completes the registration, as the screen's close button and back key do.
     */
    @Override
    public final void onBackClick() {
        ProfileSuccessActivity.dispatchCompleteRegistration(activity);
    }
}
