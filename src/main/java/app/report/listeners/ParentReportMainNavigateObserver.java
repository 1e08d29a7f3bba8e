/*
 * Turns the report main screen's navigation handler into a one-argument Kotlin function, so each
 * one-shot navigation event reaches onNavigateEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainNavigateObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainNavigateObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a OneShotEvent; onNavigateEvent's return value is passed straight
        // back.
        return ParentReportMainActivity.onNavigateEvent(this.activity, (OneShotEvent) obj);
    }
}
