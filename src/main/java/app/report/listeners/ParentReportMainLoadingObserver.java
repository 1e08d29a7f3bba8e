/*
 * Wraps the report main screen's loading handler as a one-argument Kotlin function, giving each
 * one-shot loading event to onLoadingEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainLoadingObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainLoadingObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value that is not a OneShotEvent fails at the cast; the handler's result is returned.
        return ParentReportMainActivity.onLoadingEvent(this.activity, (OneShotEvent) obj);
    }
}
