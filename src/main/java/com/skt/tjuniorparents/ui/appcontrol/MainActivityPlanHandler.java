/*
 * Kotlin one-argument callback that casts its argument to ControlErrorPopup and returns
 * ParentControlMainActivity.onNetworkErrorChanged's result for the captured main activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import util2.ControlErrorPopup;
import kotlin.jvm.functions.Function1;

public final class MainActivityPlanHandler implements Function1 {
    public final ParentControlMainActivity activity;

    public MainActivityPlanHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onNetworkErrorChanged(activity, (ControlErrorPopup) obj);
    }
}
