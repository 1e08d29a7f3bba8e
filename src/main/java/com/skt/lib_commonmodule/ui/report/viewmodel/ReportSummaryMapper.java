/*
 * Kotlin one-argument function that casts its input to usage.AppDetail and returns
 * UsageTabViewModel.isZeroDurationItem for it.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportSummaryMapper implements kotlin.jvm.functions.Function1 {
    @Override public final Object invoke(Object input) {
        return UsageTabViewModel.isZeroDurationItem((usage.AppDetail) input);
    }
}
