/*
 * Routes a view click to HabitReportFragment.handleChartNext, passing the owner fragment supplied
 * at construction and the clicked view.
 */
package app.habit.report2;

import android.view.View;

public final class HabitInfoClickListener implements View.OnClickListener {
    public final HabitReportFragment owner;

    public HabitInfoClickListener(HabitReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HabitReportFragment.handleChartNext(owner, view);
    }
}
