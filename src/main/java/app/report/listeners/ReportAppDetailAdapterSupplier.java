/*
 * No-argument Kotlin function that obtains the app detail screen's adapter by calling its static
 * provideAdapter with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function0;

public final class ReportAppDetailAdapterSupplier implements Function0 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailAdapterSupplier(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Each call goes to provideAdapter again, so any caching is left to that method.
        return ReportAppDetailActivity.provideAdapter(this.activity);
    }
}
