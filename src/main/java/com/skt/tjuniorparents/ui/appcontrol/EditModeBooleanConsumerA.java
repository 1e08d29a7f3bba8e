package com.skt.tjuniorparents.ui.appcontrol;

import fi.l_2;

public final class EditModeBooleanConsumerA implements l_2 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeBooleanConsumerA(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    /**
     * The cast is to boxed Boolean, so null passes. A non-Boolean throws ClassCastException before
     * setLoadingState runs.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditModeActivity.setLoadingState(this.editModeActivity, (Boolean)o);
    }
}
