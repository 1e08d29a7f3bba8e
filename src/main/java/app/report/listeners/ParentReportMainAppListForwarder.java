/*
 * Routes app list data for the report main screen into its static onAppListData as a one-argument
 * Kotlin function, pairing each value with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import app.report.ui.ReportMainAppAdapter;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainAppListForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainAppListForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be the adapter's nested ReportMainAppListData type, otherwise the cast
        // throws; the handler's result is returned.
        return ParentReportMainActivity.onAppListData(this.activity, (ReportMainAppAdapter.ReportMainAppListData) obj);
    }
}
