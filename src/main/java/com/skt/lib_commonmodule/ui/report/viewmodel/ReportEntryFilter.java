package com.skt.lib_commonmodule.ui.report.viewmodel;

/**
 * Predicate adapter: each test call delegates to UsageTabViewModel.testFilterEntry with the
 * wrapped item action.
 */
public final class ReportEntryFilter implements java.util.function.Predicate {
    public final functions.ItemAction filter;
    public ReportEntryFilter(functions.ItemAction filter) { this.filter = filter; }
    @Override public final boolean test(Object input) {
        return UsageTabViewModel.testFilterEntry(filter, input);
    }
}
