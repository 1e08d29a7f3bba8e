/*
 * Adapts the report main screen's retry handler to a one-argument Kotlin function, so each
 * one-shot retry event is delivered to onRetryEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainRetryObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainRetryObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast needs a OneShotEvent; the handler's return value passes back unchanged.
        return ParentReportMainActivity.onRetryEvent(this.activity, (OneShotEvent) obj);
    }
}
