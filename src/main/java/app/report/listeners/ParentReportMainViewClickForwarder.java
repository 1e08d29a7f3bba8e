/*
 * Turns a one-argument Kotlin callback taking a View into a call to the report main screen's
 * onViewClicked, passing the held activity and the clicked view.
 */
package app.report.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainViewClickForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainViewClickForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires a View; the handler's result becomes this function's result.
        return ParentReportMainActivity.onViewClicked(this.activity, (View) obj);
    }
}
