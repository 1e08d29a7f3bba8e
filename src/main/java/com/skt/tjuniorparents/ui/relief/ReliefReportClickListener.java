/*
 * Forwards each view click, with the bound activity and the clicked view, to the static
 * ParentReliefReportActivity.onRetryClicked.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportClickListener implements android.view.View.OnClickListener {
    public final ParentReliefReportActivity activity;
    public ReliefReportClickListener(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        ParentReliefReportActivity.onRetryClicked(activity, view);
    }
}
