/*
 * Function1 that casts its argument to an AppSortMode and hands it, with the stored adapter, to
 * SortTypeAdapter.onSortTypeSelected.
 */
package app.report.ui;

public final class ReportItemListener implements kotlin.jvm.functions.Function1 {
    public final SortTypeAdapter owner;

    public ReportItemListener(SortTypeAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final Object invoke(Object item) {
        return SortTypeAdapter.onSortTypeSelected(owner, (app.chart.AppSortMode) item);
    }
}
