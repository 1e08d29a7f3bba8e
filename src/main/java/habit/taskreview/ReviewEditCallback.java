/*
 * Holds the clicked review entry while its habit is fetched with retry. It then passes the entry
 * and the fetched data to dispatchSaveResponse, which builds a submission and opens the result
 * dialog.
 */
package habit.taskreview;

import ui.callback.ResponseCallback;

import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;

public final class ReviewEditCallback implements ResponseCallback {
    public final ReviewTaskFragment fragment;
    public final HabitReviewPage.ReviewEntry reviewItem;

    public ReviewEditCallback(ReviewTaskFragment fragment, HabitReviewPage.ReviewEntry reviewItem) {
        this.fragment = fragment;
        this.reviewItem = reviewItem;
    }

    @Override
    public final void onResponse(Object data) {
        ReviewTaskFragment.dispatchSaveResponse(fragment, reviewItem, data);
    }
}
