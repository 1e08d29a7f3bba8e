/*
 * Sends every click on the view it is attached to to ReportPartialLoadingView.ignoreTouch.
 */
package report2;

import android.view.View;

import com.skt.lib_commonmodule.ui.report.view.ReportPartialLoadingView;

public final class ReportClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ReportPartialLoadingView.ignoreTouch(view);
    }
}
