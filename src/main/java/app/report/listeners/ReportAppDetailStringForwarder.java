/*
 * Pairs a fixed key with each incoming string, calling the app detail screen's onKeyedText with
 * the held activity, that key and the string.
 */
package app.report.listeners;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;
import kotlin.jvm.functions.Function1;

public final class ReportAppDetailStringForwarder implements Function1 {
    public final ReportAppDetailActivity activity;
    /**
     * Set once at construction, so every call through this instance reports under the same key.
     */
    public final String key;

    public ReportAppDetailStringForwarder(ReportAppDetailActivity reportAppDetailActivity, String str) {
        this.activity = reportAppDetailActivity;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to String, so null passes but any other type throws.
        return ReportAppDetailActivity.onKeyedText(this.activity, this.key, (String) obj);
    }
}
