/*
 * Delivers header data to the report main screen through a one-argument Kotlin function, calling
 * onHeaderData with the held activity for each ReportMainHeaderData value it receives.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainHeaderData;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainViewModelForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainViewModelForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any other argument type throws at the cast; onHeaderData's return value is handed back
        // to the caller unchanged.
        return ParentReportMainActivity.onHeaderData(this.activity, (ReportMainHeaderData) obj);
    }
}
