/*
 * Casts each argument to ReliefStatus and passes it, with the bound activity, to
 * ParentReliefReportActivity.onViewStateChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportEntryHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportEntryHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onViewStateChanged(activity, (ReliefStatus) arg);
    }
}
