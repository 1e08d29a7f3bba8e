/*
 * Function1 for the submit action on an app-usage row: invoke casts its argument to a View and
 * calls AppUsageViewHolder.onSubmitClicked with the stored holder and AppUsageRow.
 */
package app.report.ui;

import android.view.View;

public final class ReportSubmitClickListener implements kotlin.jvm.functions.Function1 {
    public final AppUsageAdapter.AppUsageViewHolder owner;
    public final com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow viewModel;

    public ReportSubmitClickListener(AppUsageAdapter.AppUsageViewHolder owner, com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object view) {
        return AppUsageAdapter.AppUsageViewHolder.onSubmitClicked(owner, viewModel, (View) view);
    }
}
