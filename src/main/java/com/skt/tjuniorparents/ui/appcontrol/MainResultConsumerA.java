/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onModeChangeBlocked helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainResultConsumerA implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainResultConsumerA(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not a ControlState throws ClassCastException; null passes.
        return ParentControlMainActivity.onModeChangeBlocked(this.mainActivity, (ControlState)o);
    }
}
