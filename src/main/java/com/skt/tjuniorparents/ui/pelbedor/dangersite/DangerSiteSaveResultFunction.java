package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteSaveResultFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteSaveResultFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // SaveResult values are shown through the activity; an argument of the wrong type throws
        // ClassCastException.
        return ParentIosReliefWebActivity.showSaveResult(activity, (DangerSiteViewModel.SaveResult) obj);
    }
}
