package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

/**
 * Title-bar back listener. onClick only delegates to onBackClicked, so all back handling lives in
 * the activity.
 */
public final class EditSleepBackBarListener implements CommonTitleBar.ButtonListener {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepBackBarListener(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final void onClick() {
        ParentControlEditSleepModeActivity.onBackClicked(this.sleepModeActivity);
    }
}
