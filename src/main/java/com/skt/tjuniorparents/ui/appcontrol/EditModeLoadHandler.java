/*
 * Kotlin one-argument callback bound to an edit-mode activity; invoke casts its argument to Unit
 * and returns ParentControlEditModeActivity.callOnLoadError's result.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditModeLoadHandler implements Function1 {
    public final ParentControlEditModeActivity activity;

    public EditModeLoadHandler(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.callOnLoadError(activity, (Unit) obj);
    }
}
