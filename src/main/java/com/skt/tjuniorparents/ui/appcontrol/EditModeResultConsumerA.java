package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditModeResultConsumerA implements Function1 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerA(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    /**
     * The argument must be an Unit or null. Any other type throws ClassCastException before
     * onEditFinished runs.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditModeActivity.onEditFinished(this.editModeActivity, (Unit)o);
    }
}
