/*
 * Adapts the app detail screen's loading handler to a one-argument Kotlin function, giving each
 * one-shot loading event to onLoadingEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailLoadingObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailLoadingObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value that is not a OneShotEvent throws here; the handler's result is returned.
        return ReportAppDetailActivity.onLoadingEvent(this.activity, (OneShotEvent) obj);
    }
}
