/*
 * Forwards a view click to HabitReportFragment.handleChartPrevious along with the owner fragment
 * captured at construction and the clicked view.
 */
package app.habit.report2;

import android.view.View;

public final class HabitRetryClickListener implements View.OnClickListener {
    public final HabitReportFragment owner;

    public HabitRetryClickListener(HabitReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HabitReportFragment.handleChartPrevious(owner, view);
    }
}
