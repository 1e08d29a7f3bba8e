/*
 * Adapts the app detail screen's toast handler to a one-argument Kotlin function, so each one-shot
 * toast event reaches onToastEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailToastObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailToastObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything other than a OneShotEvent fails at the cast; the handler's result is returned.
        return ReportAppDetailActivity.onToastEvent(this.activity, (OneShotEvent) obj);
    }
}
