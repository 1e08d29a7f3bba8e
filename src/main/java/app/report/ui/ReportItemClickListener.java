/*
 * Implements Kotlin's Function1 for sort-type clicks: the stored SortTypeViewHolder and
 * AppSortMode are passed with the clicked View, cast from the argument, to
 * SortTypeViewHolder.onItemClicked.
 */
package app.report.ui;

import android.view.View;

public final class ReportItemClickListener implements kotlin.jvm.functions.Function1 {
    public final SortTypeAdapter.SortTypeViewHolder owner;
    public final app.chart.AppSortMode item;

    public ReportItemClickListener(SortTypeAdapter.SortTypeViewHolder holder, app.chart.AppSortMode item) {
        this.owner = holder;
        this.item = item;
    }

    @Override
    public final Object invoke(Object view) {
        return SortTypeAdapter.SortTypeViewHolder.onItemClicked(
                owner,
                item,
                (View) view
        );
    }
}
