package app.review;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Ties a holder to one InduceAppReviewPopupDataItem, so the clicked view reaches onItemViewClick with that
 * item.
 */
public final class ViewMapper implements Function1 {
    public final ReviewAppAdapter.ReviewAppViewHolder holder;

    public final InduceAppReviewPopupDataItem owner;

    public ViewMapper(ReviewAppAdapter.ReviewAppViewHolder holder, InduceAppReviewPopupDataItem owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object view) {
        return ReviewAppAdapter.ReviewAppViewHolder.onItemViewClick(this.holder, this.owner, (View) view);
    }
}
