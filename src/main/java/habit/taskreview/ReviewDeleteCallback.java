/*
 * Given to the delete dialog, this forwards the dialog's response to the fragment's delete
 * handler, which shows a toast and reloads the first review page.
 */
package habit.taskreview;

import ui.callback.ResponseCallback;

public final class ReviewDeleteCallback implements ResponseCallback {
    public final ReviewTaskFragment fragment;

    public ReviewDeleteCallback(ReviewTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object data) {
        ReviewTaskFragment.dispatchDeleteResponse(fragment, data);
    }
}
