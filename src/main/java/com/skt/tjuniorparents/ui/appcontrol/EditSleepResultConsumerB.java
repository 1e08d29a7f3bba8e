package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditSleepResultConsumerB implements Function1 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerB(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    /**
     * The argument is cast to Unit. Anything else throws ClassCastException, so onSleepFinished
     * never sees a wrong type.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditSleepModeActivity.onSleepFinished(this.sleepModeActivity, (Unit)o);
    }
}
