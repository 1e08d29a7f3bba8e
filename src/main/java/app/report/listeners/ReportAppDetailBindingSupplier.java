/*
 * No-argument Kotlin function that obtains the app detail screen's view binding by calling its
 * static provideBinding with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function0;

public final class ReportAppDetailBindingSupplier implements Function0 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailBindingSupplier(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke() {
        // Each invocation calls provideBinding afresh and returns whatever it gives.
        return ReportAppDetailActivity.provideBinding(this.activity);
    }
}
