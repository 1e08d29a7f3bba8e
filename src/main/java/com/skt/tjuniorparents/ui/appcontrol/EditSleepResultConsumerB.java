package com.skt.tjuniorparents.ui.appcontrol;

import fi.l_2;
import th.x_2;

public final class EditSleepResultConsumerB implements l_2 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerB(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    /**
     * The argument is cast to x_2. Anything else throws ClassCastException, so onSleepFinished
     * never sees a wrong type.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditSleepModeActivity.onSleepFinished(this.sleepModeActivity, (x_2)o);
    }
}
