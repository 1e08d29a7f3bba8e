/*
 * Casts each argument to ReliefDialogEvent and passes it, with the bound activity, to
 * ParentReliefMainActivity.onPelbeDorStateChanged, returning that method's result.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainConfigHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainConfigHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        return ParentReliefMainActivity.onPelbeDorStateChanged(activity, (ReliefDialogEvent) arg);
    }
}
