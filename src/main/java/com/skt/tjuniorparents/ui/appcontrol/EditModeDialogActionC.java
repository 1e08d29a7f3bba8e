/*
 * Wraps a ParentControlEditModeActivity as a three-argument Kotlin function whose invoke hands its
 * arguments to the static onModeDialogAction helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function3;

public final class EditModeDialogActionC implements Function3 {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeDialogActionC(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // Arguments must be a DialogInterface, an Integer and a String in that order; a mismatch
        // throws ClassCastException before the helper runs.
        return ParentControlEditModeActivity.onModeDialogAction(this.editModeActivity, (DialogInterface)o, (Integer)o2, (String)o3);
    }
}
