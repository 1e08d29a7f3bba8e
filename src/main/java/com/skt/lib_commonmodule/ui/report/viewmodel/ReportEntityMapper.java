/*
 * Kotlin one-argument function that casts its input to usage.CategoryUsage and returns
 * UsageTabViewModel.isZeroUsageRecord for it.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportEntityMapper implements kotlin.jvm.functions.Function1 {
    @Override public final Object invoke(Object input) {
        return UsageTabViewModel.isZeroUsageRecord((usage.CategoryUsage) input);
    }
}
