/*
 * Passes each incoming string to the app detail screen's static onText through a one-argument
 * Kotlin function bound to the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailTextForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailTextForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casting to String accepts null but throws for any other type.
        return ReportAppDetailActivity.onText(this.activity, (String) obj);
    }
}
