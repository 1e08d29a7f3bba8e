/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onEditRequested helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;

public final class MainResultConsumerB implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainResultConsumerB(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not an AppControlResult throws ClassCastException; null passes.
        return ParentControlMainActivity.onEditRequested(this.mainActivity, (AppControlResult)o);
    }
}
