/*
 * Opens the review filter dialog for one task row and passes it a ReviewFilterSelectListener that
 * updates that same row. The dialog gets the task's habits and a position one higher than
 * selectedReview, so -1 (task totals) becomes 0 and habit index 2 becomes 3.
 */
package app.habit4;

import android.content.Context;
import android.view.View;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

import habit.dialog.ReviewFilterDialog;

import util2.ZemCrashlyticsLog;

class ReviewFilterClickListener extends OnSingleClickListener {
    /**
     * Package-visible so ReviewFilterSelectListener can read the row state captured at bind.
     */
    final HabitCategoryTaskAdapter adapter;
    final Context context;
    final HabitDetail.HabitTask habit;
    final HabitCategoryTaskAdapter.TaskViewHolder holder;

    ReviewFilterClickListener(HabitCategoryTaskAdapter source, Context context, HabitDetail.HabitTask habit, HabitCategoryTaskAdapter.TaskViewHolder holder) {
        this.adapter = source;
        this.context = context;
        this.habit = habit;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        ZemCrashlyticsLog.logInfo(HabitCategoryTaskAdapter.TAG, "clReviewFilter");
        ReviewFilterDialog dialog = new ReviewFilterDialog(context, habit.getHabits(), habit.getSelectedReview() + 1, new ReviewFilterSelectListener(this));
        dialog.show();
    }
}
