/*
 * Wraps the app detail screen's message handler as a one-argument Kotlin function; each one-shot
 * message event goes to onMessageEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailMessageObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailMessageObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a OneShotEvent; onMessageEvent's return value becomes this function's
        // result.
        return ReportAppDetailActivity.onMessageEvent(this.activity, (OneShotEvent) obj);
    }
}
