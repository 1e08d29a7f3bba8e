/*
 * Forwards a click to the static RowViewHolder.onRootClick together with the holder captured at
 * construction, so each instance serves one row.
 */
package app.review;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ReviewRowAdapter.RowViewHolder holder;

    public ClickListener(ReviewRowAdapter.RowViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ReviewRowAdapter.RowViewHolder.onRootClick(this.holder, view);
    }
}
