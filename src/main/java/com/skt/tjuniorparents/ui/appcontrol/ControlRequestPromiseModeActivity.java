/*
 * Three-argument Kotlin function that holds an activity and a string fixed at construction; invoke
 * casts its arguments to DialogInterface, Integer and String and passes them, after those two
 * values, to ParentControlEditModeActivity.onDialogResult.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function3;

public final class ControlRequestPromiseModeActivity implements Function3 {

    public final ParentControlEditModeActivity activity;
    public final String value;

    public ControlRequestPromiseModeActivity(ParentControlEditModeActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ParentControlEditModeActivity.onDialogResult(activity, value, (DialogInterface) obj, (Integer) obj2, (String) obj3);
    }
}
