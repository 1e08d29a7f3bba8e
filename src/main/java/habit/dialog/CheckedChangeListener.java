/*
 * Relays a review row's checkbox change to the review adapter. The adapter, the bound grade item,
 * its view holder and its position are captured when the row is bound, and the static forwarder
 * uses them to reach the adapter's private change handler.
 */
package habit.dialog;

import android.widget.CompoundButton;

import com.skt.lib_commonmodule.network.params.habit.HabitReview;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HabitReviewDialog.ReviewAdapter adapter;
    public final HabitReviewDialog.ReviewAdapter.ItemViewHolder itemHolder;
    public final HabitReview.HabitReviewGrade item;
    /**
     * Fixed when the row was bound and never refreshed; the dialog only logs it.
     */
    public final int position;

    public CheckedChangeListener(HabitReviewDialog.ReviewAdapter reviewAdapter, HabitReview.HabitReviewGrade habitReviewGrade, HabitReviewDialog.ReviewAdapter.ItemViewHolder itemViewHolder, int position) {
        this.adapter = reviewAdapter;
        this.item = habitReviewGrade;
        this.itemHolder = itemViewHolder;
        this.position = position;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        HabitReviewDialog.ReviewAdapter.forwardCheckChanged(this.adapter, this.item, this.itemHolder, this.position, compoundButton, isChecked);
    }
}
