package com.skt.tjuniorparents.ui.appcontrol;

public final class BackPressListener implements fi.l_2 {

    public final ParentControlEditModeActivity activity;

    public BackPressListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.onInfoSelected(activity, (AppControlInfo) obj);
    }
}
