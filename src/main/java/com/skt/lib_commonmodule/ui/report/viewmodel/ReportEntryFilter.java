/*
 * Adapts a stored Kotlin one-argument function to java.util.function.Predicate; test hands the
 * function and the input to UsageTabViewModel.testFilterEntry and returns its boolean.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportEntryFilter implements java.util.function.Predicate {
    public final kotlin.jvm.functions.Function1 filter;
    public ReportEntryFilter(kotlin.jvm.functions.Function1 filter) { this.filter = filter; }
    @Override public final boolean test(Object input) {
        return UsageTabViewModel.testFilterEntry(filter, input);
    }
}
