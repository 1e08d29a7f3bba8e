/*
 * Kotlin one-argument function that casts its input to usage.CategoryUsage and returns
 * UsageTabViewModel.isZeroUsageEntry for it.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportItemMapper implements kotlin.jvm.functions.Function1 {
    @Override public final Object invoke(Object input) {
        return UsageTabViewModel.isZeroUsageEntry((usage.CategoryUsage) input);
    }
}
