/*
 * Adapts the detail screen's loading handler to a one-argument Kotlin function; each one-shot
 * loading event goes to onLoadingEvent along with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportDetailLoadingObserver implements Function1 {
    public final ParentReportDetailActivity activity;

    public ParentReportDetailLoadingObserver(ParentReportDetailActivity parentReportDetailActivity) {
        this.activity = parentReportDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a OneShotEvent, and whatever onLoadingEvent returns becomes this
        // function's result.
        return ParentReportDetailActivity.onLoadingEvent(this.activity, (OneShotEvent) obj);
    }
}
