/*
 * Captures a view model, a report id, an app.chart.Period and two strings at construction, and on
 * invoke passes all five, in that order, to UsageTabViewModel.UpdateTabCoroutine.postTabUpdate,
 * returning its result. Because the fields are final, each instance replays the same arguments
 * every time it is invoked.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel;

public final class ReportSubmitAction implements kotlin.jvm.functions.Function0 {
    public final UsageTabViewModel owner;
    public final String reportId;
    public final app.chart.Period reporter;
    public final String reason;
    public final String detail;
    public ReportSubmitAction(UsageTabViewModel owner, String reportId, app.chart.Period reporter, String reason, String detail) {
        this.owner = owner; this.reportId = reportId; this.reporter = reporter; this.reason = reason; this.detail = detail;
    }
    @Override public final Object invoke() {
        return UsageTabViewModel.UpdateTabCoroutine.postTabUpdate(owner, reportId, reporter, reason, detail);
    }
}
