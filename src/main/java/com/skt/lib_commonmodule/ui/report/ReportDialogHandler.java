package com.skt.lib_commonmodule.ui.report;

import android.view.View;

import callbacks.ItemAction;

/**
 * Adapts ItemAction to the fragment's next-click handler; the argument must be a View.
 */
public final class ReportDialogHandler implements ItemAction {
    public final ReportFragment screen;

    public ReportDialogHandler(ReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        return ReportFragment.forwardNextClick(screen, (View) obj);
    }
}
