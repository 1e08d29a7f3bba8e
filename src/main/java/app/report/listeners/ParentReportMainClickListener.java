/*
 * Standard click listener that hands every clicked view, together with the held report main
 * screen, to its static onLayoutClicked.
 */
package app.report.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;

public final class ParentReportMainClickListener implements View.OnClickListener {
    public final ParentReportMainActivity activity;

    public ParentReportMainClickListener(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The view passed is whatever the click was registered on, so one listener instance can
        // serve several layouts.
        ParentReportMainActivity.onLayoutClicked(this.activity, view);
    }
}
