/*
 * Casts each argument to core.Unit and passes it, with the bound activity, to
 * ParentReliefReportActivity.onRefreshRequested, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportResultHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportResultHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onRefreshRequested(activity, (core.Unit) arg);
    }
}
