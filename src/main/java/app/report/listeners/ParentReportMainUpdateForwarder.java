/*
 * Exposes the report main screen's update handler as a one-argument Kotlin function, giving each
 * one-shot update event to onUpdateEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainUpdateForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainUpdateForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything other than a OneShotEvent fails at the cast; onUpdateEvent's return value is
        // returned.
        return ParentReportMainActivity.onUpdateEvent(this.activity, (OneShotEvent) obj);
    }
}
