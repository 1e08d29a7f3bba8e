/*
 * Wraps the app detail screen's retry handler as a one-argument Kotlin function, so each one-shot
 * retry event goes to onRetryEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailRetryObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailRetryObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a OneShotEvent; onRetryEvent's return value passes straight back.
        return ReportAppDetailActivity.onRetryEvent(this.activity, (OneShotEvent) obj);
    }
}
