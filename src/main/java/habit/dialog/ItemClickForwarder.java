/*
 * Item click listener that passes the view, position, item and number unchanged to
 * HabitReviewDialog.forwardItemClick, together with the stored dialog.
 */
package habit.dialog;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ItemClickForwarder implements ItemClickListener {
    public final HabitReviewDialog owner;

    public ItemClickForwarder(HabitReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(View view, int position, Object item, int number) {
        HabitReviewDialog.forwardItemClick(owner, view, position, item, number);
    }
}
