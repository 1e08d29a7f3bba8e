package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EditModeResultConsumerE implements Function1 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeResultConsumerE(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    /**
     * The cast to Unit throws ClassCastException on other types. Null is forwarded to
     * onCloseRequested.
     */
    @Override
    public final Object invoke(final Object o) {
        return ParentControlEditModeActivity.onCloseRequested(this.editModeActivity, (Unit)o);
    }
}
