/*
 * Kotlin no-argument function that calls
 * UsageTabViewModel.ScreenRefreshCoroutine.refreshAfterWeekly with the captured owner and returns
 * whatever that call returns.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportTitleSupplier implements kotlin.jvm.functions.Function0 {
    public final UsageTabViewModel owner;
    public ReportTitleSupplier(UsageTabViewModel owner) { this.owner = owner; }
    @Override public final Object invoke() {
        return UsageTabViewModel.ScreenRefreshCoroutine.refreshAfterWeekly(owner);
    }
}
