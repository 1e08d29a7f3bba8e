/*
 * Wraps a ParentControlEditSleepModeActivity as a one-argument Kotlin function that passes each
 * ControlErrorPopup it receives to the static onSleepErrorPopup helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import util2.ControlErrorPopup;

public final class EditSleepResultConsumerD implements Function1 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerD(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not a ControlErrorPopup throws ClassCastException before the helper
        // runs; null passes the cast.
        return ParentControlEditSleepModeActivity.onSleepErrorPopup(this.sleepModeActivity, (ControlErrorPopup)o);
    }
}
