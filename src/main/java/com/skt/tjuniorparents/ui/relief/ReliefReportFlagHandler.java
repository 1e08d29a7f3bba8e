/*
 * Casts each argument to Boolean and passes it, with the bound activity, to
 * ParentReliefReportActivity.onLoadingChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportFlagHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportFlagHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onLoadingChanged(activity, (java.lang.Boolean) arg);
    }
}
