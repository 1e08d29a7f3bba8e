/*
 * Exposes the app detail screen's update handler as a one-argument Kotlin function, giving each
 * one-shot update event to onUpdateEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailUpdateObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailUpdateObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a OneShotEvent; onUpdateEvent's return value becomes this function's
        // result.
        return ReportAppDetailActivity.onUpdateEvent(this.activity, (OneShotEvent) obj);
    }
}
