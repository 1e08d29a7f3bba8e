/*
 * Casts each argument to ReliefNavigationEvent and passes it, with the bound activity, to
 * ParentReliefMainActivity.onReportCardStateChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainUpdateHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainUpdateHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onReportCardStateChanged(activity, (ReliefNavigationEvent) arg);
    }
}
