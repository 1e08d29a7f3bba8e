/*
 * Wraps the report main screen's toast handler as a one-argument Kotlin function; each one-shot
 * toast event is delivered to onToastEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainToastObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainToastObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Throws at the cast for any value that is not a OneShotEvent; onToastEvent's result is
        // returned.
        return ParentReportMainActivity.onToastEvent(this.activity, (OneShotEvent) obj);
    }
}
