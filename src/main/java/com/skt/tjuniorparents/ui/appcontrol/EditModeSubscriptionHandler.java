/*
 * Kotlin one-argument callback that casts its argument to ControlErrorPopup and returns
 * ParentControlEditModeActivity.callOnSubscriptionError's result for the captured edit-mode
 * activity.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import util2.ControlErrorPopup;
import kotlin.jvm.functions.Function1;

public final class EditModeSubscriptionHandler implements Function1 {
    public final ParentControlEditModeActivity activity;

    public EditModeSubscriptionHandler(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ParentControlEditModeActivity.callOnSubscriptionError(activity, (ControlErrorPopup) obj);
    }
}
