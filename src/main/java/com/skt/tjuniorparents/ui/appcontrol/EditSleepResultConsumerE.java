package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditSleepResultConsumerE implements Function1 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerE(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    /**
     * Only an Unit or null passes the cast. Anything else throws ClassCastException before
     * onSleepDone runs.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditSleepModeActivity.onSleepDone(this.sleepModeActivity, (Unit)o);
    }
}
