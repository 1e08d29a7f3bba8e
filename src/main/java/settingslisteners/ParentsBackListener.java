package settingslisteners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.settings.ParentsNotificationSettingActivity;

/**
 * Title bar back button of the notification settings: asks before leaving unsaved changes.
 */
public final class ParentsBackListener implements CommonTitleBar.ButtonListener {
    public final ParentsNotificationSettingActivity activity;

    public ParentsBackListener(ParentsNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        ParentsNotificationSettingActivity.handleExit(activity);
    }
}
