/*
 * Passes elapsed-time values to the app detail screen through a one-argument Kotlin function,
 * calling onElapsedTime with the held activity for each one.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import com.skt.tjuniorparents.ui.report.viewmodel.ElapsedTime;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailElapsedTimeForwarder implements Function1 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailElapsedTimeForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an ElapsedTime, otherwise the cast throws; onElapsedTime's result
        // is returned to the caller unchanged.
        return ReportAppDetailActivity.onElapsedTime(this.activity, (ElapsedTime) obj);
    }
}
