package com.skt.tjuniorparents.ui.appcontrol;

public final class MainActivityBooleanHandler implements fi.l_2 {
    public final ParentControlMainActivity activity;

    public MainActivityBooleanHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onLoadingChanged(activity, (Boolean) obj);
    }
}
