/*
 * Casts each argument to Boolean and passes it, with the bound activity, to
 * ParentReliefMainActivity.onSwitchStateChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainFlagHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainFlagHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onSwitchStateChanged(activity, (java.lang.Boolean) arg);
    }
}
