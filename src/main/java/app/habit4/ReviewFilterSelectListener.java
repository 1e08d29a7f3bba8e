/*
 * Applies a review filter choice to the row that opened the dialog. onSelect shifts the dialog
 * position down by one, so 0 stores -1 (task totals) and 3 stores habit index 2. It then redraws
 * grades, reviews and finally the title through the adapter's static helpers.
 */
package app.habit4;

import habit.dialog.ReviewFilterDialog;

import util2.ZemCrashlyticsLog;

class ReviewFilterSelectListener implements ReviewFilterDialog.ReviewFilterListener {
    final ReviewFilterClickListener clickListener;

    ReviewFilterSelectListener(ReviewFilterClickListener owner) {
        this.clickListener = owner;
    }

    @Override
    public void onSelect(int position) {
        ZemCrashlyticsLog.logInfo(HabitCategoryTaskAdapter.TAG, "select = " + position);
        clickListener.habit.setSelectedReview(position - 1);
        // The grade refresh runs before the title refresh, and the title refresh runs last to
        // re-anchor the grade text.
        HabitCategoryTaskAdapter.refreshGradeSection(clickListener.adapter, clickListener.holder, clickListener.habit);
        HabitCategoryTaskAdapter.refreshReviewSection(clickListener.adapter, clickListener.holder, clickListener.habit);
        HabitCategoryTaskAdapter.refreshReviewTitle(clickListener.adapter, clickListener.holder, clickListener.habit);
    }
}
