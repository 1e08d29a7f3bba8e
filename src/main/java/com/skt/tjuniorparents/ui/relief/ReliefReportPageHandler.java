/*
 * Casts each argument to ReliefListState and passes it, with the bound activity, to
 * ParentReliefReportActivity.onListStateChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportPageHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportPageHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onListStateChanged(activity, (ReliefListState) arg);
    }
}
