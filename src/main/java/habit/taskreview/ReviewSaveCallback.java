/*
 * Holds the review entry while the result dialog is open. It then passes the entry and the
 * dialog's reply to dispatchEditResponse, which copies the returned comment onto that entry and
 * refreshes its row.
 */
package habit.taskreview;

import ui.callback.ResponseCallback;

import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;

public final class ReviewSaveCallback implements ResponseCallback {
    public final ReviewTaskFragment fragment;
    public final HabitReviewPage.ReviewEntry reviewItem;

    public ReviewSaveCallback(ReviewTaskFragment fragment, HabitReviewPage.ReviewEntry reviewItem) {
        this.fragment = fragment;
        this.reviewItem = reviewItem;
    }

    @Override
    public final void onResponse(Object data) {
        ReviewTaskFragment.dispatchEditResponse(fragment, reviewItem, data);
    }
}
