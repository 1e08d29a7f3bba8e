package com.skt.tjuniorparents.ui.appcontrol;

import fi.a_2;

/**
 * Each invocation calls getAppControlInstance on the activity given at construction. Nothing is
 * cached here.
 */
public final class EditModeValueSupplier implements a_2 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeValueSupplier(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditModeActivity.getAppControlInstance(this.editModeActivity);
    }
}
