/*
 * Bridges a Function1 callback to ParentIosReliefWebActivity.renderContentState for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.jvm.functions.Function1;

public final class DangerSiteContentStateFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteContentStateFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast to ReliefWebState.ContentState makes any other non-null argument throw
        // ClassCastException before rendering starts.
        return ParentIosReliefWebActivity.renderContentState(activity, (ReliefWebState.ContentState) obj);
    }
}
