/*
 * Casts each incoming object to AppUsageRow and hands it with the captured fragment to
 * ReportFragment.forwardReviewClick; other non-null argument types fail with ClassCastException
 * before the fragment is reached.
 */
package com.skt.lib_commonmodule.ui.report;

import com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow;

import kotlin.jvm.functions.Function1;

public final class ReportStateHandler implements Function1<Object, Object> {
    public final ReportFragment screen;

    public ReportStateHandler(ReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardReviewClick(screen, (AppUsageRow) obj);
    }
}
