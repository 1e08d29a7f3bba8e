/*
 * Wraps a ParentControlEditModeActivity as a one-argument Kotlin function that forwards each value
 * to the static setLoadingState helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class EditModeBooleanConsumerA implements Function1 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeBooleanConsumerA(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-Boolean argument throws ClassCastException here; null passes the cast.
        return ParentControlEditModeActivity.setLoadingState(this.editModeActivity, (Boolean)o);
    }
}
