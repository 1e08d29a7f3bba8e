/*
 * Wraps a ParentControlEditModeActivity as a one-argument Kotlin function that forwards each value
 * to the static onEditEvent helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class EditModeResultConsumerB implements Function1 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerB(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not an AppControlEvent throws ClassCastException; null passes.
        return ParentControlEditModeActivity.onEditEvent(this.editModeActivity, (AppControlEvent)o);
    }
}
