/*
 * Feeds latest-comparison data into the report main screen through a one-argument Kotlin function,
 * calling onLatestCompareData with the held activity for each value.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainLatestCompareData;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainLatestCompareForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainLatestCompareForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be ReportMainLatestCompareData, otherwise the cast throws;
        // onLatestCompareData's return value passes back unchanged.
        return ParentReportMainActivity.onLatestCompareData(this.activity, (ReportMainLatestCompareData) obj);
    }
}
