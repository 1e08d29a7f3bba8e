package schoolnewslisteners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.schoolnews.AllergySettingActivity;

/**
 * Title bar back of the allergy setting: asks before leaving unsaved changes.
 */
public final class AllergyBackListener implements CommonTitleBar.TitleBarBackListener {
    public final AllergySettingActivity activity;

    public AllergyBackListener(AllergySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        AllergySettingActivity.handleBack(activity);
    }
}
