package com.skt.tjuniorparents.ui.appcontrol;

public final class MainActivityHabitHandler implements fi.l_2 {

    public final ParentControlMainActivity activity;

    public MainActivityHabitHandler(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlMainActivity.updateModeState(activity, (ControlEvent) obj);
    }
}
