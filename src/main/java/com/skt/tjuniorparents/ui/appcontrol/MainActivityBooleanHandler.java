/*
 * Kotlin one-argument callback that casts its argument to Boolean and returns
 * ParentControlMainActivity.onLoadingChanged's result for the captured main activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainActivityBooleanHandler implements Function1 {
    public final ParentControlMainActivity activity;

    public MainActivityBooleanHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onLoadingChanged(activity, (Boolean) obj);
    }
}
