/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onUnsupportedDevice helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainStringConsumerB implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainStringConsumerB(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-String argument throws ClassCastException here; null passes.
        return ParentControlMainActivity.onUnsupportedDevice(this.mainActivity, (String)o);
    }
}
