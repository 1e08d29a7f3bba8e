/*
 * Function1 that casts its argument to a Top3AppUsageRow and forwards it with the stored adapter
 * to Top3AppUsageAdapter.onItemClicked.
 */
package app.report.ui;

public final class ReportSelectionListener implements kotlin.jvm.functions.Function1 {
    public final Top3AppUsageAdapter owner;

    public ReportSelectionListener(Top3AppUsageAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        return Top3AppUsageAdapter.onItemClicked(this.owner, (Top3AppUsageRow) obj);
    }
}
