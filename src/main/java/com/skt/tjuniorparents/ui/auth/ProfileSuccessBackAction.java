package com.skt.tjuniorparents.ui.auth;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar.TitleBarBackListener;

public final class ProfileSuccessBackAction implements TitleBarBackListener {
    public final ProfileSuccessActivity activity;

    public ProfileSuccessBackAction(ProfileSuccessActivity activity) {
        this.activity = activity;
    }

    /**
     * Back is routed through ProfileSuccessActivity.onBackClick rather than calling onBackPressed
     * directly.
     */
    @Override
    public final void onBackClick() {
        ProfileSuccessActivity.onBackClick(activity);
    }
}
