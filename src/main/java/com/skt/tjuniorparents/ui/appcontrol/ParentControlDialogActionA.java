/*
 * Wraps a SleepModeViewModel as a three-argument Kotlin function whose invoke hands its arguments
 * to the static onEndTimePicked helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function3;

public final class ParentControlDialogActionA implements Function3 {
    public final SleepModeViewModel dialogHelper;

    public ParentControlDialogActionA(final SleepModeViewModel dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // Arguments must be a DialogInterface, an Integer and a String in that order; a mismatch
        // throws ClassCastException before the helper runs.
        return SleepModeViewModel.onEndTimePicked(this.dialogHelper, (DialogInterface)o, (Integer)o2, (String)o3);
    }
}
