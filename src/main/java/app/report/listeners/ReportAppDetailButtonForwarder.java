/*
 * Turns a one-argument Kotlin callback taking a View into a call to the app detail screen's
 * onButtonClicked, passing along the held activity.
 */
package app.report.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailButtonForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailButtonForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast needs a View; onButtonClicked's result is returned.
        return ReportAppDetailActivity.onButtonClicked(this.activity, (View) obj);
    }
}
