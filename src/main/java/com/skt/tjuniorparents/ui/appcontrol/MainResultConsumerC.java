/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onMainAction helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainResultConsumerC implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainResultConsumerC(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not an AppControlPopup throws ClassCastException; null passes.
        return ParentControlMainActivity.onMainAction(this.mainActivity, (AppControlPopup)o);
    }
}
