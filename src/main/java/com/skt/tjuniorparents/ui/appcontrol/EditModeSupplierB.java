package com.skt.tjuniorparents.ui.appcontrol;

import fi.a_2;

public final class EditModeSupplierB implements a_2 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeSupplierB(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    /**
     * Calls getEditChildId on every invocation. This class caches nothing.
     */
    @Override
    public final Object invoke() {
        return ParentControlEditModeActivity.getEditChildId(this.editModeActivity);
    }
}
