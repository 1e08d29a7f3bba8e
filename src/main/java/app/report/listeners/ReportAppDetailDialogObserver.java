/*
 * Adapts the app detail screen's dialog handler to a one-argument Kotlin function, so each
 * one-shot dialog event goes to onDialogEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailDialogObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailDialogObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-OneShotEvent value throws at the cast; the handler's return value passes back.
        return ReportAppDetailActivity.onDialogEvent(this.activity, (OneShotEvent) obj);
    }
}
