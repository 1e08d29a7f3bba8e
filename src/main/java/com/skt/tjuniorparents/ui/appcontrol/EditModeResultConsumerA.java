package com.skt.tjuniorparents.ui.appcontrol;

import fi.l_2;
import th.x_2;

public final class EditModeResultConsumerA implements l_2 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerA(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    /**
     * The argument must be an x_2 or null. Any other type throws ClassCastException before
     * onEditFinished runs.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditModeActivity.onEditFinished(this.editModeActivity, (x_2)o);
    }
}
