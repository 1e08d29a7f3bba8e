/*
 * Makes a tap on a review row's title toggle that row's checkbox. It passes the view holder
 * captured at bind time to the adapter's static forwarder.
 */
package habit.dialog;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final HabitReviewDialog.ReviewAdapter.ItemViewHolder holder;

    public ItemClickListener(HabitReviewDialog.ReviewAdapter.ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HabitReviewDialog.ReviewAdapter.forwardToggle(this.holder, view);
    }
}
