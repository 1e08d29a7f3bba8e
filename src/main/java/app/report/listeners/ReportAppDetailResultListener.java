/*
 * Receives the outcome of an activity launched for a result and hands it, with the held app detail
 * screen, to the static handleActivityResult.
 */
package app.report.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;

public final class ReportAppDetailResultListener implements ActivityResultCallback {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailResultListener(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ReportAppDetailActivity.handleActivityResult(this.activity, (ActivityResult) obj);
    }
}
