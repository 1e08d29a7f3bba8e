/*
 * Exposes the app detail screen's refresh handler as a one-argument Kotlin function, so each
 * one-shot refresh event reaches onRefreshEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailRefreshObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailRefreshObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast needs a OneShotEvent; whatever onRefreshEvent returns is returned unchanged.
        return ReportAppDetailActivity.onRefreshEvent(this.activity, (OneShotEvent) obj);
    }
}
