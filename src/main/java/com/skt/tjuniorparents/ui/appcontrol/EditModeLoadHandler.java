package com.skt.tjuniorparents.ui.appcontrol;

public final class EditModeLoadHandler implements fi.l_2 {
    public final ParentControlEditModeActivity activity;

    public EditModeLoadHandler(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.callOnLoadError(activity, (th.x_2) obj);
    }
}
