/*
 * Bridges a Function1 callback to ParentIosReliefWebActivity.setSaveEnabled for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteSaveEnabledFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteSaveEnabledFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast to Boolean throws ClassCastException for any other type; a null value reaches
        // setSaveEnabled unchanged.
        return ParentIosReliefWebActivity.setSaveEnabled(activity, (Boolean) obj);
    }
}
