/*
 * Kotlin one-argument callback that casts its argument to ControlResult and returns
 * ParentControlMainActivity.onTimeLabelChanged's result for the captured main activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainActivityWindowHandler implements Function1 {
    public final ParentControlMainActivity activity;

    public MainActivityWindowHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onTimeLabelChanged(activity, (ControlResult) obj);
    }
}
