/*
 * Wraps a ParentControlEditSleepModeActivity as a one-argument Kotlin function that forwards each
 * value to the static onControlCommand helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class EditSleepResultConsumerA implements Function1 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepResultConsumerA(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not a ControlCommand throws ClassCastException; null passes.
        return ParentControlEditSleepModeActivity.onControlCommand(this.sleepModeActivity, (ControlCommand)o);
    }
}
