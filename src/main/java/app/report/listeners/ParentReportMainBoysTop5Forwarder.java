/*
 * Exposes the report main screen's boys top-five handler as a one-argument Kotlin function; each
 * ReportMainBoysTop5Data value goes to onBoysTop5Data with the held activity.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainBoysTop5Data;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainBoysTop5Forwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainBoysTop5Forwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value of any other type fails at the cast; onBoysTop5Data's result is returned
        // unchanged to the caller.
        return ParentReportMainActivity.onBoysTop5Data(this.activity, (ReportMainBoysTop5Data) obj);
    }
}
