/*
 * Routes item clicks to HabitReportFragment.handleItemClick, passing first the owner fragment
 * captured in the constructor and then the click's view, position, item object and animation
 * resource unchanged.
 */
package app.habit.report2;

import android.view.View;

import ui.callback.ItemClickListener;

public final class HabitItemSelectForwarder implements ItemClickListener {
    public final HabitReportFragment owner;

    public HabitItemSelectForwarder(HabitReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(
            View view,
            int position,
            Object dto,
            int animationResource) {
        HabitReportFragment.handleItemClick(owner, view, position, dto, animationResource);
    }
}
