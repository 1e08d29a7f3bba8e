/*
 * Defers a call to ReliefReportCallback.wrapLoad: each invoke passes the view model and request
 * bound at construction and returns whatever that call produces.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefBoundSupplier implements kotlin.jvm.functions.Function0 {
    public final ParentReliefReportViewModel owner;
    public final ReliefKeyValue request;
    public ReliefBoundSupplier(ParentReliefReportViewModel owner, ReliefKeyValue request) {
        this.owner = owner;
        this.request = request;
    }
    @Override
    public final Object invoke() {
        return ParentReliefReportViewModel.ReliefReportCallback.wrapLoad(owner, request);
    }
}
