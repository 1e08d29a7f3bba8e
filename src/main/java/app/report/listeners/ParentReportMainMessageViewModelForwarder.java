/*
 * Passes dashboard data to the report main screen through a one-argument Kotlin function, calling
 * onDashBoardData with the held activity for each ReportMainDashBoardData value.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainDashBoardData;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainMessageViewModelForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainMessageViewModelForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any other argument type throws at the cast; the value onDashBoardData returns becomes
        // this function's result unchanged.
        return ParentReportMainActivity.onDashBoardData(this.activity, (ReportMainDashBoardData) obj);
    }
}
