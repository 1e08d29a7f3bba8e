/*
 * Turns a one-argument Kotlin callback taking a View into a call to the app detail screen's
 * onViewClicked, passing the held activity and the view.
 */
package app.report.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailViewForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailViewForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-View argument throws at the cast; the handler's result passes back.
        return ReportAppDetailActivity.onViewClicked(this.activity, (View) obj);
    }
}
