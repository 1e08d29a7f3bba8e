/*
 * Casts each argument to ScreenTimeState and passes it, with the bound activity, to
 * ParentReliefMainActivity.onCommonEvent, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainErrorHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainErrorHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onCommonEvent(activity, (ScreenTimeState) arg);
    }
}
