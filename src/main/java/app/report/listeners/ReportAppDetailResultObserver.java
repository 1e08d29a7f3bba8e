/*
 * Adapts the app detail screen's result handler to a one-argument Kotlin function, handing each
 * one-shot result event to onResultEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailResultObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailResultObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-OneShotEvent value fails at the cast; the handler's result is returned.
        return ReportAppDetailActivity.onResultEvent(this.activity, (OneShotEvent) obj);
    }
}
