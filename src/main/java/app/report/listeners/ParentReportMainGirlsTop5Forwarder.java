/*
 * Exposes the report main screen's girls top-five handler as a one-argument Kotlin function; each
 * ReportMainGirlsTop5Data value goes to onGirlsTop5Data with the held activity.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainGirlsTop5Data;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainGirlsTop5Forwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainGirlsTop5Forwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Passing a value of any other type throws at the cast; the handler's result is returned
        // to the caller as is.
        return ParentReportMainActivity.onGirlsTop5Data(this.activity, (ReportMainGirlsTop5Data) obj);
    }
}
