/*
 * Receives badge-grid item clicks as an ItemClickListener and passes all four arguments unchanged
 * to HabitCollectionDetailFragment.logBadgeItemClick, keeping no state of its own.
 */
package app.habit.report2;

import android.view.View;

import ui.callback.ItemClickListener;

public final class DetailBadgeItemListener implements ItemClickListener {
    @Override
    public final void onItemClick(
            View view,
            int position,
            Object dto,
            int animationResource) {
        HabitCollectionDetailFragment.logBadgeItemClick(view, position, dto, animationResource);
    }
}
