package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteListEventFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteListEventFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Expects a DangerSiteViewModel.ListEvent; an argument of any other type fails the cast
        // before handleListEvent runs.
        return ParentIosReliefWebActivity.handleListEvent(activity, (DangerSiteViewModel.ListEvent) obj);
    }
}
