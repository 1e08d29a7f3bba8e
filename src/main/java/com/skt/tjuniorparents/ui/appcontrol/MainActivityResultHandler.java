package com.skt.tjuniorparents.ui.appcontrol;

public final class MainActivityResultHandler implements fi.l_2 {

    public final ParentControlMainActivity activity;

    public MainActivityResultHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.onTabSelectionChanged(activity, (ReliefState) obj);
    }
}
