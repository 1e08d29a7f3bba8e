/*
 * No-argument Kotlin function that obtains the app detail screen's view model by calling its
 * static provideViewModel with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function0;

public final class ReportAppDetailViewModelSupplier implements Function0 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailViewModelSupplier(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Each call goes to provideViewModel again, and whatever it returns is passed back.
        return ReportAppDetailActivity.provideViewModel(this.activity);
    }
}
