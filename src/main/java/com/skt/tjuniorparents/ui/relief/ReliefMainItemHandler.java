package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainItemHandler implements kotlin.jvm.functions.Function1 {
    public final ParentReliefMainActivity activity;
    public ReliefMainItemHandler(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        // Any value other than a ReliefStatusEvent fails the cast before the activity is called.
        return ParentReliefMainActivity.onLayoutStateChanged(activity, (ReliefStatusEvent) arg);
    }
}
