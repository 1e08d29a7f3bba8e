/*
 * Forwards every NestedScrollView scroll change to ParentReliefReportActivity.onScrollChanged with
 * the bound activity, the scrolled view, and both the new and previous horizontal and vertical
 * offsets as received.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportScrollListener implements androidx.core.widget.NestedScrollView.OnScrollChangeListener {
    public final ParentReliefReportActivity activity;
    public ReliefReportScrollListener(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onScrollChange(androidx.core.widget.NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ParentReliefReportActivity.onScrollChanged(activity, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
