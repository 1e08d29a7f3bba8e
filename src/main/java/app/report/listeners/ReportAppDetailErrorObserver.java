/*
 * Wraps the app detail screen's error handler as a one-argument Kotlin function, handing each
 * one-shot error event to onErrorEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailErrorObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailErrorObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything other than a OneShotEvent fails at the cast; the handler's result is this
        // function's result.
        return ReportAppDetailActivity.onErrorEvent(this.activity, (OneShotEvent) obj);
    }
}
