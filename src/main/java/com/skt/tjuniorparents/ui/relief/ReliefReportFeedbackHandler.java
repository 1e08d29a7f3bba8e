/*
 * Casts each argument to ControlErrorPopup and passes it, with the bound activity, to
 * ParentReliefReportActivity.onNetworkErrorEvent, returning that method's result unchanged.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportFeedbackHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefReportActivity activity;
    public ReliefReportFeedbackHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefReportActivity.onNetworkErrorEvent(activity, (util2.ControlErrorPopup) arg);
    }
}
