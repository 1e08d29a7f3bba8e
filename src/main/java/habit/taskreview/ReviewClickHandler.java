/*
 * Adapts the review list's item-click callback to ReviewTaskFragment by passing the view,
 * position, model and click type unchanged to its static review-click dispatcher.
 */
package habit.taskreview;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ReviewClickHandler implements ItemClickListener {
    public final ReviewTaskFragment fragment;

    public ReviewClickHandler(ReviewTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position, Object model, int clickType) {
        ReviewTaskFragment.dispatchReviewClick(fragment, view, position, model, clickType);
    }
}
