package com.skt.tjuniorparents.ui.appcontrol;

public final class MainActivityAlarmHandler implements fi.l_2 {
    public final ParentControlMainActivity activity;
    public MainActivityAlarmHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onOverloadError(activity, (th.x_2) obj);
    }
}
