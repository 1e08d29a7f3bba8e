/*
 * Casts each argument to ReliefTabEvent and passes it, with the bound activity, to
 * ParentReliefMainActivity.onReportEvent, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainDataHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainDataHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onReportEvent(activity, (ReliefTabEvent) arg);
    }
}
