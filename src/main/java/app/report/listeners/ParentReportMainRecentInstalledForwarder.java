/*
 * Passes recently installed app data to the report main screen through a one-argument Kotlin
 * function, calling onRecentInstalledData with the held activity for each value.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.report.viewmodel.ReportMainRecentInstalledData;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainRecentInstalledForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainRecentInstalledForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value that is not ReportMainRecentInstalledData throws at the cast; whatever
        // onRecentInstalledData returns is handed back to the caller unchanged.
        return ParentReportMainActivity.onRecentInstalledData(this.activity, (ReportMainRecentInstalledData) obj);
    }
}
