/*
 * Feeds each report state value to the app detail screen's static onReportState through a
 * one-argument Kotlin function bound to the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import com.skt.tjuniorparents.ui.report.viewmodel.ReportState;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailStateForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailStateForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ReportState, otherwise the cast throws; onReportState's result is
        // returned to the caller unchanged.
        return ReportAppDetailActivity.onReportState(this.activity, (ReportState) obj);
    }
}
