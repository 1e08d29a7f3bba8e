/*
 * Kotlin one-argument callback that casts its argument to Unit and returns what
 * ParentControlEditModeActivity.callOnSaveError gives for the captured activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditModeSaveHandler implements Function1 {
    public final ParentControlEditModeActivity activity;

    public EditModeSaveHandler(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.callOnSaveError(activity, (Unit) obj);
    }
}
