/*
 * Kotlin one-argument callback that casts its argument to ReliefState and returns
 * ParentControlMainActivity.onTabSelectionChanged's result for the captured main activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainActivityResultHandler implements Function1 {

    public final ParentControlMainActivity activity;

    public MainActivityResultHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onTabSelectionChanged(activity, (ReliefState) obj);
    }
}
