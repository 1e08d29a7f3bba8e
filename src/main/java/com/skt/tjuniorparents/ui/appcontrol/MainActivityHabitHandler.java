/*
 * Kotlin one-argument callback that casts its argument to ControlEvent and returns
 * ParentControlMainActivity.updateModeState's result for the captured main activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainActivityHabitHandler implements Function1 {

    public final ParentControlMainActivity activity;

    public MainActivityHabitHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.updateModeState(activity, (ControlEvent) obj);
    }
}
