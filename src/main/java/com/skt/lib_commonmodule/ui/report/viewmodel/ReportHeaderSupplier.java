/*
 * Kotlin no-argument function that calls
 * UsageTabViewModel.ScreenRefreshCoroutine.refreshAfterMonthly with the captured owner and returns
 * whatever that call returns.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportHeaderSupplier implements kotlin.jvm.functions.Function0 {
    public final UsageTabViewModel owner;
    public ReportHeaderSupplier(UsageTabViewModel owner) { this.owner = owner; }
    @Override public final Object invoke() {
        return UsageTabViewModel.ScreenRefreshCoroutine.refreshAfterMonthly(owner);
    }
}
