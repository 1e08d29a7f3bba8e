/*
 * Wraps a ParentControlEditModeActivity as a no-argument Kotlin function whose invoke returns the
 * result of the static getEditChildId helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class EditModeSupplierB implements Function0 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeSupplierB(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke asks the helper again.
        return ParentControlEditModeActivity.getEditChildId(this.editModeActivity);
    }
}
