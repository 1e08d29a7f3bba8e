/*
 * Forwards a view click to HabitReportFragment.handlePreviousWeek along with the owner fragment
 * captured at construction and the clicked view.
 */
package app.habit.report2;

import android.view.View;

public final class HabitOptionClickListener implements View.OnClickListener {
    public final HabitReportFragment owner;

    public HabitOptionClickListener(HabitReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HabitReportFragment.handlePreviousWeek(owner, view);
    }
}
