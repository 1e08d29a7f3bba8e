/*
 * Lets a Kotlin one-argument click handler reach ReportMainAppViewHolder.onItemClicked: it stores
 * the view holder and row item given at creation, and invoke casts its argument to a View and
 * forwards all three.
 */
package app.report.ui;

import android.view.View;

public final class ChildInfoClickListener implements kotlin.jvm.functions.Function1 {
    public final ReportMainAppAdapter.ReportMainAppViewHolder owner;
    public final ReportMainAppAdapter.ReportMainAppListData item;

    public ChildInfoClickListener(ReportMainAppAdapter.ReportMainAppViewHolder holder, ReportMainAppAdapter.ReportMainAppListData item) {
        this.owner = holder;
        this.item = item;
    }

    @Override
    public final Object invoke(Object view) {
        return ReportMainAppAdapter.ReportMainAppViewHolder.onItemClicked(
                owner,
                item,
                (View) view
        );
    }
}
