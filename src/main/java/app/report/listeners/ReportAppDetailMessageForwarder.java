/*
 * Passes each plain message string to the app detail screen's static onMessage through a
 * one-argument Kotlin function bound to the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailMessageForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailMessageForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casting to String lets a null through but throws for any other type.
        return ReportAppDetailActivity.onMessage(this.activity, (String) obj);
    }
}
