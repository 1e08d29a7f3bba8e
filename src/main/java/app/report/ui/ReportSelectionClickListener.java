/*
 * Function1 bound to one Top3AppUsageViewHolder and its Top3AppUsageRow. invoke casts its argument
 * to a View and passes all three to Top3AppUsageViewHolder.onItemClicked, returning that result; a
 * non-View argument throws ClassCastException.
 */
package app.report.ui;

import android.view.View;

public final class ReportSelectionClickListener implements kotlin.jvm.functions.Function1 {
    public final Top3AppUsageAdapter.Top3AppUsageViewHolder owner;
    public final Top3AppUsageRow item;

    public ReportSelectionClickListener(
            Top3AppUsageAdapter.Top3AppUsageViewHolder viewHolder,
            Top3AppUsageRow viewModel
    ) {
        this.owner = viewHolder;
        this.item = viewModel;
    }

    @Override
    public final Object invoke(Object view) {
        return Top3AppUsageAdapter.Top3AppUsageViewHolder.onItemClicked(
                owner,
                item,
                (View) view
        );
    }
}
