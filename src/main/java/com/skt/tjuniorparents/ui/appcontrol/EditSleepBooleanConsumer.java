/*
 * Wraps a ParentControlEditSleepModeActivity as a one-argument Kotlin function that forwards each
 * value to the static onSleepLoadingChanged helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class EditSleepBooleanConsumer implements Function1 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepBooleanConsumer(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-Boolean argument throws ClassCastException here; null passes the cast.
        return ParentControlEditSleepModeActivity.onSleepLoadingChanged(this.sleepModeActivity, (Boolean)o);
    }
}
