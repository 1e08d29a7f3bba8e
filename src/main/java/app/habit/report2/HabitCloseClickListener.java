/*
 * Bridges a view click to HabitReportFragment.handleWeekNext, passing the fragment captured at
 * construction together with the clicked view.
 */
package app.habit.report2;

import android.view.View;

public final class HabitCloseClickListener implements View.OnClickListener {
    public final HabitReportFragment owner;

    public HabitCloseClickListener(HabitReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HabitReportFragment.handleWeekNext(owner, view);
    }
}
