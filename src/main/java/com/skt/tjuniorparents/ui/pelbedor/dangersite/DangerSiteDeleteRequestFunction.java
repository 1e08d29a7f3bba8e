/*
 * Bridges a Function1 callback to ParentIosReliefWebActivity.handleDeleteRequest for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteDeleteRequestFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteDeleteRequestFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to ReliefWebState.DeleteRequest; any other non-null type throws
        // ClassCastException here, and null passes the cast.
        return ParentIosReliefWebActivity.handleDeleteRequest(activity, (ReliefWebState.DeleteRequest) obj);
    }
}
