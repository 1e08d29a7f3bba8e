/*
 * Casts each argument to String and passes it, with the bound activity, to
 * ParentReliefReportActivity.onDateTextChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportSearchHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportSearchHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onDateTextChanged(activity, (java.lang.String) arg);
    }
}
