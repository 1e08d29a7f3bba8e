/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onPanelVisibilityChanged helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainBooleanConsumer implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainBooleanConsumer(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-Boolean argument throws ClassCastException here; null passes the cast.
        return ParentControlMainActivity.onPanelVisibilityChanged(this.mainActivity, (Boolean)o);
    }
}
