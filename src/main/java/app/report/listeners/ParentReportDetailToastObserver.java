/*
 * Wraps the detail screen's toast handler as a one-argument Kotlin function, handing each one-shot
 * toast event to onToastEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportDetailToastObserver implements Function1 {
    public final ParentReportDetailActivity activity;

    public ParentReportDetailToastObserver(ParentReportDetailActivity parentReportDetailActivity) {
        this.activity = parentReportDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The value must be a OneShotEvent, otherwise the cast throws; the handler's result is
        // returned as is.
        return ParentReportDetailActivity.onToastEvent(this.activity, (OneShotEvent) obj);
    }
}
