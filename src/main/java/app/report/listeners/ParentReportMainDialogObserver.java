/*
 * Adapts the report main screen's dialog handler to a one-argument Kotlin function, so each
 * one-shot dialog event reaches onDialogEvent with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;
import util2.OneShotEvent;

public final class ParentReportMainDialogObserver implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainDialogObserver(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-OneShotEvent value throws at the cast; onDialogEvent's result is this function's
        // result.
        return ParentReportMainActivity.onDialogEvent(this.activity, (OneShotEvent) obj);
    }
}
