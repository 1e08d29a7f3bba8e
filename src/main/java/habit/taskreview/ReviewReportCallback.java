/*
 * Given to the report dialog, this forwards the dialog's response to the fragment's report
 * handler, which shows a toast and reloads the first review page.
 */
package habit.taskreview;

import ui.callback.ResponseCallback;

public final class ReviewReportCallback implements ResponseCallback {
    public final ReviewTaskFragment fragment;

    public ReviewReportCallback(ReviewTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object data) {
        ReviewTaskFragment.dispatchReportResponse(fragment, data);
    }
}
