package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteRadioTypeStateFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteRadioTypeStateFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a DangerSiteViewModel.RadioType; any other type throws
        // ClassCastException here.
        return ParentIosReliefWebActivity.applyRadioTypeState(activity, (DangerSiteViewModel.RadioType) obj);
    }
}
