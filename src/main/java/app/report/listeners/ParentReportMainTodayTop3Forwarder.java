/*
 * Sends today's top-three data to the report main screen through a one-argument Kotlin function,
 * calling onTodayTop3Data with the held activity for each ReportMainTodayTop3Data value.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainTodayTop3Data;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainTodayTop3Forwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainTodayTop3Forwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value of another type fails at the cast; whatever onTodayTop3Data returns is this
        // function's result.
        return ParentReportMainActivity.onTodayTop3Data(this.activity, (ReportMainTodayTop3Data) obj);
    }
}
