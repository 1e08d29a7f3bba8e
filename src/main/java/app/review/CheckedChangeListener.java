/*
 * Forwards a compound button's check-state change to the static RowViewHolder.onCheckChanged,
 * passing the row item and view holder captured at construction so the handler knows which row
 * changed.
 */
package app.review;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final WriteAppReviewDialogRateRow item;
    public final ReviewRowAdapter.RowViewHolder holder;

    public CheckedChangeListener(WriteAppReviewDialogRateRow item, ReviewRowAdapter.RowViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ReviewRowAdapter.RowViewHolder.onCheckChanged(this.item, this.holder, button, checked);
    }
}
