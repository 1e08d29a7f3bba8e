/*
 * Links the title bar's back control to the app detail screen, calling its static onTitleBack with
 * the held activity whenever onBack fires.
 */
package app.report.listeners;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity;

public final class ReportAppDetailTitleBarListener implements CommonTitleBar.TitleBarBackListener {
    public final ReportAppDetailActivity activity;

    public ReportAppDetailTitleBarListener(ReportAppDetailActivity reportAppDetailActivity) {
        this.activity = reportAppDetailActivity;
    }

    @Override
    public final void onBack() {
        // Back handling is left entirely to onTitleBack rather than the system back behaviour.
        ReportAppDetailActivity.onTitleBack(this.activity);
    }
}
