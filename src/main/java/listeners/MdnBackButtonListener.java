package listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.settings.SettingEmergencyMdnActivity;

/**
 * The title bar's back button of SettingEmergencyMdnActivity: it takes the same path as the system back key.
 */
public final class MdnBackButtonListener implements CommonTitleBar.TitleBarBackListener {
    public final SettingEmergencyMdnActivity activity;

    public MdnBackButtonListener(SettingEmergencyMdnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
