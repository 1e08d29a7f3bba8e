/*
 * Kotlin one-argument callback bound to the main control activity; invoke casts its argument to
 * Unit and returns ParentControlMainActivity.onOverloadError's result.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MainActivityAlarmHandler implements Function1 {
    public final ParentControlMainActivity activity;
    public MainActivityAlarmHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onOverloadError(activity, (Unit) obj);
    }
}
