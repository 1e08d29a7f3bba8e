/*
 * Holds no state; each invoke returns the result of ReliefReportCallback.unitResult.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefPageLoaderSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return ParentReliefReportViewModel.ReliefReportCallback.unitResult();
    }
}
