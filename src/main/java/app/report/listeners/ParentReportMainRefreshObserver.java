/*
 * Exposes the report main screen's refresh handler as a one-argument Kotlin function; each
 * one-shot refresh event goes to onRefreshEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainRefreshObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainRefreshObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything other than a OneShotEvent fails at the cast; the handler's result is returned.
        return ParentReportMainActivity.onRefreshEvent(this.activity, (OneShotEvent) obj);
    }
}
