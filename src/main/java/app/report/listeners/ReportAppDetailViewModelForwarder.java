/*
 * Hands each report draft to the app detail screen's static onReportDraft through a one-argument
 * Kotlin function bound to the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import com.skt.tjuniorparents.ui.report.viewmodel.ReportDraft;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailViewModelForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailViewModelForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ReportDraft, otherwise the cast throws; onReportDraft's result is
        // returned to the caller unchanged.
        return ReportAppDetailActivity.onReportDraft(this.activity, (ReportDraft) obj);
    }
}
