/*
 * Wraps a ParentControlMainActivity as a one-argument Kotlin function that forwards each value to
 * the static onParamsUpdated helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.network.params.CoreDataResponse;
import kotlin.jvm.functions.Function1;

public final class MainResultConsumerE implements Function1 {
    public final ParentControlMainActivity mainActivity;

    public MainResultConsumerE(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke(final Object o) {
        // An argument that is not a CoreDataResponse throws ClassCastException before the helper
        // runs; null passes the cast.
        return ParentControlMainActivity.onParamsUpdated(this.mainActivity, (CoreDataResponse)o);
    }
}
