package com.skt.tjuniorparents.ui.appcontrol;

import fi.l_2;
import th.x_2;

public final class EditSleepResultConsumerC implements l_2 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerC(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    /**
     * The cast to x_2 guards onSleepResetRequested. Other types throw ClassCastException, and null
     * is passed on unchanged.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditSleepModeActivity.onSleepResetRequested(this.sleepModeActivity, (x_2)o);
    }
}
