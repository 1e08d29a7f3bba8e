/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onAppControlLoaded helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import usage.ModeConfig;
import kotlin.jvm.functions.Function1;

public final class MainResultConsumerD implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainResultConsumerD(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not a ModeConfig throws ClassCastException; null passes the cast.
        return ParentControlMainActivity.onAppControlLoaded(this.mainActivity, (ModeConfig)o);
    }
}
