package com.skt.lib_commonmodule.ui.report;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Adapts Function1 to the fragment's update-click handler; the argument must be a View.
 */
public final class ReportViewBinder implements Function1<Object, Object> {
    public final ReportFragment screen;

    public ReportViewBinder(ReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardUpdateClick(screen, (View) obj);
    }
}
