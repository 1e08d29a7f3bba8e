/*
 * Turns the app detail screen's navigation handler into a one-argument Kotlin function, delivering
 * each one-shot navigation event to onNavigateEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailNavigateObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailNavigateObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything other than a OneShotEvent fails at the cast; the handler's result passes back.
        return ReportAppDetailActivity.onNavigateEvent(this.activity, (OneShotEvent) obj);
    }
}
