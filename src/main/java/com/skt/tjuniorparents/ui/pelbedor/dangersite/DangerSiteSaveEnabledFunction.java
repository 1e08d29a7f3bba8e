package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteSaveEnabledFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteSaveEnabledFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The Boolean is unboxed for setSaveEnabled, as the activity's observer takes a plain Boolean.
        return ParentIosReliefWebActivity.setSaveEnabled(activity, (Boolean) obj);
    }
}
