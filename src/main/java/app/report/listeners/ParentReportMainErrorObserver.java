/*
 * Delivers each one-shot error event for the report main screen to its static onErrorEvent,
 * wrapped as a one-argument Kotlin function bound to the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainErrorObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainErrorObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast fails for anything other than a OneShotEvent; the handler's return value is
        // passed back.
        return ParentReportMainActivity.onErrorEvent(this.activity, (OneShotEvent) obj);
    }
}
