package com.skt.tjuniorparents.ui.appcontrol;

public final class EditModeSaveHandler implements fi.l_2 {
    public final ParentControlEditModeActivity activity;

    public EditModeSaveHandler(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.callOnSaveError(activity, (th.x_2) obj);
    }
}
