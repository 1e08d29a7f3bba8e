/*
 * Wraps a ParentControlMainActivity as a no-argument Kotlin function whose invoke returns the
 * result of the static getAppControlInstance helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class MainSupplier implements Function0 {
    public final ParentControlMainActivity mainActivity;

    public MainSupplier(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke asks again.
        return ParentControlMainActivity.getAppControlInstance(this.mainActivity);
    }
}
