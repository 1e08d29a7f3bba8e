package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditSleepResultConsumerC implements Function1 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerC(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    /**
     * The cast to Unit guards onSleepResetRequested. Other types throw ClassCastException, and null
     * is passed on unchanged.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditSleepModeActivity.onSleepResetRequested(this.sleepModeActivity, (Unit)o);
    }
}
