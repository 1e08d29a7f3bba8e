package com.skt.tjuniorparents.ui.appcontrol;

public final class MainActivityWindowHandler implements fi.l_2 {
    public final ParentControlMainActivity activity;

    public MainActivityWindowHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onTimeLabelChanged(activity, (ControlResult) obj);
    }
}
