/*
 * Kotlin one-argument callback that casts its argument to UsageLimit and passes it, with the
 * captured main activity, to ParentControlMainActivity.onReliefCardChanged, returning that result.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.ui.habit.common.util.UsageLimit;
import kotlin.jvm.functions.Function1;

public final class MainActivityPickerHandler implements Function1 {
    public final ParentControlMainActivity activity;

    public MainActivityPickerHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onReliefCardChanged(activity, (UsageLimit) obj);
    }
}
