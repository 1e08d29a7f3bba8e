/*
 * Kotlin no-argument function that calls
 * UsageTabViewModel.ScreenRefreshCoroutine.refreshAfterDaily with the captured owner and returns
 * whatever that call returns.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportCountSupplier implements kotlin.jvm.functions.Function0 {
    public final UsageTabViewModel owner;
    public ReportCountSupplier(UsageTabViewModel owner) { this.owner = owner; }
    @Override public final Object invoke() {
        return UsageTabViewModel.ScreenRefreshCoroutine.refreshAfterDaily(owner);
    }
}
