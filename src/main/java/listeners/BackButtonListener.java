package listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.settings.SettingEmergencyActivity;

/**
 * The title bar's back button of SettingEmergencyActivity: it takes the same path as the system back key.
 */
public final class BackButtonListener implements CommonTitleBar.TitleBarBackListener {
    public final SettingEmergencyActivity activity;

    public BackButtonListener(SettingEmergencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
