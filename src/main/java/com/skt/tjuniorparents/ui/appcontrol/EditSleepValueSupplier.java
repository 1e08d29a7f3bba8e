/*
 * Wraps a ParentControlEditSleepModeActivity as a no-argument Kotlin function whose invoke returns
 * the result of the static getSleepModeValue helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class EditSleepValueSupplier implements Function0 {
    public final ParentControlEditSleepModeActivity sleepModeActivity;

    public EditSleepValueSupplier(final ParentControlEditSleepModeActivity sleepModeActivity) {
        this.sleepModeActivity = sleepModeActivity;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke asks the helper again.
        return ParentControlEditSleepModeActivity.getSleepModeValue(this.sleepModeActivity);
    }
}
