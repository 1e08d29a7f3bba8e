/*
 * Wraps a ParentControlEditModeActivity as a one-argument Kotlin function that forwards each value
 * to the static onControlAction helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class EditModeResultConsumerD implements Function1 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerD(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not a ControlAction throws ClassCastException; null passes.
        return ParentControlEditModeActivity.onControlAction(this.editModeActivity, (ControlAction)o);
    }
}
