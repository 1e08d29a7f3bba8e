/*
 * Wraps a ParentControlEditModeActivity as a no-argument Kotlin function whose invoke returns the
 * result of the static getAppControlInstance helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class EditModeValueSupplier implements Function0 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeValueSupplier(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke asks the helper again.
        return ParentControlEditModeActivity.getAppControlInstance(this.editModeActivity);
    }
}
