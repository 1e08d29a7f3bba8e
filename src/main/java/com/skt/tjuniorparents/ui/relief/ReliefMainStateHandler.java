/*
 * Casts each argument to core.Unit and passes it, with the bound activity, to
 * ParentReliefMainActivity.onPelbeDorOpenClicked, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainStateHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainStateHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onPelbeDorOpenClicked(activity, (core.Unit) arg);
    }
}
