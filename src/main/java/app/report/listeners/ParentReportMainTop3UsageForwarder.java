/*
 * Routes each top-three app usage row to the report main screen's static onTop3AppUsageRow,
 * wrapped as a one-argument Kotlin function bound to the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import app.report.ui.Top3AppUsageRow;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainTop3UsageForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainTop3UsageForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Top3AppUsageRow, otherwise the cast throws; the handler's result
        // passes back.
        return ParentReportMainActivity.onTop3AppUsageRow(this.activity, (Top3AppUsageRow) obj);
    }
}
