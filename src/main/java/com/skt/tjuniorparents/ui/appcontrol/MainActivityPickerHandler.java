package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.ui.habit.common.util.UsageLimit;

public final class MainActivityPickerHandler implements fi.l_2 {
    public final ParentControlMainActivity activity;

    public MainActivityPickerHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onReliefCardChanged(activity, (UsageLimit) obj);
    }
}
