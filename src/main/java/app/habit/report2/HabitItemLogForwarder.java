/*
 * Stateless ItemClickListener that forwards every item click, with its arguments unchanged, to the
 * static HabitReportFragment.handleItemPosition, so it needs no fragment reference.
 */
package app.habit.report2;

import android.view.View;

import ui.callback.ItemClickListener;

public final class HabitItemLogForwarder implements ItemClickListener {
    @Override
    public final void onItemClick(
            View view,
            int position,
            Object dto,
            int animationResource) {
        HabitReportFragment.handleItemPosition(view, position, dto, animationResource);
    }
}
