/*
 * Same binding as the submit listener, but for the terms action: invoke casts its argument to a
 * View and calls AppUsageViewHolder.onTermsClicked with the stored holder and AppUsageRow.
 */
package app.report.ui;

import android.view.View;

public final class ReportTermsClickListener implements kotlin.jvm.functions.Function1 {
    public final AppUsageAdapter.AppUsageViewHolder owner;
    public final com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow viewModel;

    public ReportTermsClickListener(AppUsageAdapter.AppUsageViewHolder owner, com.skt.lib_commonmodule.ui.report.viewmodel.AppUsageRow viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object view) {
        return AppUsageAdapter.AppUsageViewHolder.onTermsClicked(owner, viewModel, (View) view);
    }
}
