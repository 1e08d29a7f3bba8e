package com.skt.tjuniorparents.ui.appcontrol;

import fi.l_2;
import th.x_2;

public final class EditSleepResultConsumerE implements l_2 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerE(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    /**
     * Only an x_2 or null passes the cast. Anything else throws ClassCastException before
     * onSleepDone runs.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditSleepModeActivity.onSleepDone(this.sleepModeActivity, (x_2)o);
    }
}
