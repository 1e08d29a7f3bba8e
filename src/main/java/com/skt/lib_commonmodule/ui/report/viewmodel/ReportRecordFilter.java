/*
 * Adapts a stored Kotlin one-argument function to java.util.function.Predicate; test passes the
 * function and the input to UsageTabViewModel.testFilter.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportRecordFilter implements java.util.function.Predicate {
    public final kotlin.jvm.functions.Function1 filter;
    public ReportRecordFilter(kotlin.jvm.functions.Function1 filter) { this.filter = filter; }
    @Override public final boolean test(Object input) {
        return UsageTabViewModel.testFilter(filter, input);
    }
}
