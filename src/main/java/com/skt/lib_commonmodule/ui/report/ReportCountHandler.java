/*
 * Function1 adapter that casts its argument to Integer and forwards it with the captured fragment
 * to ReportFragment.forwardChartBarClick; any non-null argument that is not an Integer throws
 * ClassCastException.
 */
package com.skt.lib_commonmodule.ui.report;

import kotlin.jvm.functions.Function1;

public final class ReportCountHandler implements Function1<Object, Object> {
    public final ReportFragment screen;

    public ReportCountHandler(ReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardChartBarClick(screen, (Integer) obj);
    }
}
