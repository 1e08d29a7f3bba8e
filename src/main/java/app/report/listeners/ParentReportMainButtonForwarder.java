/*
 * Turns a one-argument Kotlin callback taking a View into a call to the report main screen's
 * onButtonClicked, so the screen learns which view was clicked.
 */
package app.report.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainButtonForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainButtonForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast needs a View, and the handler's return value passes straight back.
        return ParentReportMainActivity.onButtonClicked(this.activity, (View) obj);
    }
}
