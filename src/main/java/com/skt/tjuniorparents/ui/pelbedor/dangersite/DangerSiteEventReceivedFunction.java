/*
 * Bridges a Function1 callback to ParentIosReliefWebActivity.onEventReceived for the captured
 * activity, returning that method's result.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DangerSiteEventReceivedFunction implements Function1 {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteEventReceivedFunction(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Unit, so only Unit or null gets through; any other object throws
        // ClassCastException.
        return ParentIosReliefWebActivity.onEventReceived(activity, (Unit) obj);
    }
}
