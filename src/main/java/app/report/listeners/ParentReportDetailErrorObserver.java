/*
 * Lets a one-argument Kotlin function stand in for the detail screen's error handler, so each
 * one-shot error event is handed to onErrorEvent together with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportDetailActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportDetailErrorObserver implements Function1 {
    public final ParentReportDetailActivity activity;

    public ParentReportDetailErrorObserver(ParentReportDetailActivity parentReportDetailActivity) {
        this.activity = parentReportDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value that is not a OneShotEvent fails here with ClassCastException; onErrorEvent's
        // return value is passed back unchanged.
        return ParentReportDetailActivity.onErrorEvent(this.activity, (OneShotEvent) obj);
    }
}
