package com.skt.tjuniorparents.ui.appcontrol;

import fi.l_2;
import th.x_2;

public final class EditModeResultConsumerE implements l_2 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerE(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    /**
     * The cast to x_2 throws ClassCastException on other types. Null is forwarded to
     * onCloseRequested.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditModeActivity.onCloseRequested(this.editModeActivity, (x_2)o);
    }
}
