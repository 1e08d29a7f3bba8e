package com.skt.lib_commonmodule.ui.report;

import android.view.View;

import callbacks.ItemAction;

/**
 * Adapts ItemAction to the fragment's previous-click handler; the argument must be a View.
 */
public final class ReportToggleHandler implements ItemAction {
    public final ReportFragment screen;

    public ReportToggleHandler(ReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardPreviousClick(screen, (View) obj);
    }
}
