/*
 * Exposes the app detail screen's finish handler as a one-argument Kotlin function; each one-shot
 * finish event reaches onFinishEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ReportAppDetailFinishObserver implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailFinishObserver(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a OneShotEvent; whatever onFinishEvent returns is passed back.
        return ReportAppDetailActivity.onFinishEvent(this.activity, (OneShotEvent) obj);
    }
}
