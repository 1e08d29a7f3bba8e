/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onLaunchAppList helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainStringConsumerA implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainStringConsumerA(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-String argument throws ClassCastException here; null passes.
        return ParentControlMainActivity.onLaunchAppList(this.mainActivity, (String)o);
    }
}
