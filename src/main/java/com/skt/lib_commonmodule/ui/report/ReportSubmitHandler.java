/*
 * Function1 adapter that binds a fragment and a SortTypeAdapter, then forwards each argument, cast
 * to AppSortMode, with both to ReportFragment.forwardSortClick and returns that call's result.
 */
package com.skt.lib_commonmodule.ui.report;

import app.chart.AppSortMode;
import app.report.ui.SortTypeAdapter;

import kotlin.jvm.functions.Function1;

public final class ReportSubmitHandler implements Function1<Object, Object> {
    public final ReportFragment screen;
    public final SortTypeAdapter sender;

    public ReportSubmitHandler(ReportFragment screen, SortTypeAdapter sender) {
        this.screen = screen;
        this.sender = sender;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardSortClick(screen, sender, (AppSortMode) obj);
    }
}
