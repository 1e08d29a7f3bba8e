/*
 * Wraps another no-argument Kotlin function so that invoking this one hands the wrapped function
 * to UsageTabViewModel.retryAction and returns that call's result.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportSupplierWrapper implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 supplier;
    public ReportSupplierWrapper(kotlin.jvm.functions.Function0 supplier) { this.supplier = supplier; }
    @Override public final Object invoke() {
        return UsageTabViewModel.retryAction(supplier);
    }
}
