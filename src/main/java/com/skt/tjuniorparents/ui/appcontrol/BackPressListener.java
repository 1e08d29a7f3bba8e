/*
 * Kotlin one-argument function bound to an edit-mode activity; invoke casts its argument to
 * AppControlInfo and returns ParentControlEditModeActivity.onInfoSelected's result.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class BackPressListener implements Function1 {

    public final ParentControlEditModeActivity activity;

    public BackPressListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.onInfoSelected(activity, (AppControlInfo) obj);
    }
}
