/*
 * Casts each argument to ReliefSectionEvent and passes it, with the bound activity, to
 * ParentReliefReportActivity.onSummaryStateChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportStatusHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportStatusHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onSummaryStateChanged(activity, (ReliefSectionEvent) arg);
    }
}
