/*
 * Two-argument Kotlin function that passes both incoming strings, in the order received, to the
 * app detail screen's static onTextPair with the held activity.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function2;

public final class ReportAppDetailTwoStringForwarder implements Function2 {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailTwoStringForwarder(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each argument is cast to String separately, so either may be null but a non-string
        // throws.
        return ReportAppDetailActivity.onTextPair(this.activity, (String) obj, (String) obj2);
    }
}
