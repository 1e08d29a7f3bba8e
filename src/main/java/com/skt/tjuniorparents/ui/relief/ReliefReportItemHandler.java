/*
 * Casts each argument to ReliefPageEvent and passes it, with the bound activity, to
 * ParentReliefReportActivity.onErrorEvent, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportItemHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportItemHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onErrorEvent(activity, (ReliefPageEvent) arg);
    }
}
