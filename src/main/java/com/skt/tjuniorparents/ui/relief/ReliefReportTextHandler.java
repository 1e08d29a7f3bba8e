/*
 * Casts each argument to String and passes it, with the bound activity, to
 * ParentReliefReportActivity.onReportDateReceived, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportTextHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportTextHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onReportDateReceived(activity, (java.lang.String) arg);
    }
}
