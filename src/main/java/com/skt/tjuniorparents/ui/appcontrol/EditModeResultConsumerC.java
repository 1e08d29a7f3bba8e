/*
 * Wraps a ParentControlEditModeActivity as a one-argument Kotlin function that forwards each value
 * to the static onAppControlAction helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class EditModeResultConsumerC implements Function1 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerC(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not an AppControlAction throws ClassCastException; null passes.
        return ParentControlEditModeActivity.onAppControlAction(this.editModeActivity, (AppControlAction)o);
    }
}
