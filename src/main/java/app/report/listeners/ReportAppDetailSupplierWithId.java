/*
 * No-argument Kotlin function that calls the app detail screen's static onConfirm with the held
 * activity and an id fixed at construction.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function0;

public final class ReportAppDetailSupplierWithId implements Function0 {
    public final ReportAppDetailActivity activity;
    /**
     * Never changes after construction, so repeated invocations all confirm the same id.
     */
    public final String id;

    public ReportAppDetailSupplierWithId(ReportAppDetailActivity reportAppDetailActivity, String str) {
        this.activity = reportAppDetailActivity;
        this.id = str;
    }

    @Override
    public final Object invoke() {
        return ReportAppDetailActivity.onConfirm(this.activity, this.id);
    }
}
