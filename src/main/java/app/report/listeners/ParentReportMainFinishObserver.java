/*
 * Presents the report main screen's finish handler as a one-argument Kotlin function; each
 * one-shot finish event goes to onFinishEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainFinishObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainFinishObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Requires a OneShotEvent at the cast; whatever onFinishEvent returns is returned here
        // unchanged.
        return ParentReportMainActivity.onFinishEvent(this.activity, (OneShotEvent) obj);
    }
}
