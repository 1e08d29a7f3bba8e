/*
 * Routes the title bar's back button to the settings activity's onBackPressed, so it goes through
 * the same change check as the hardware back key.
 */
package app.talk.ui;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class TitleBarBackListener implements CommonTitleBar.OnBackClickListener {
    public final EmoticonSettingActivity activity;

    public TitleBarBackListener(
            final EmoticonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
