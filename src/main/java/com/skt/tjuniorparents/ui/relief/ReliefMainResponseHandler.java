/*
 * Casts each argument to core.Unit and passes it, with the bound activity, to
 * ParentReliefMainActivity.onRefreshRequested, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainResponseHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainResponseHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onRefreshRequested(activity, (core.Unit) arg);
    }
}
