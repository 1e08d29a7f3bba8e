/*
 * Shows expert habit program summaries in a RecyclerView. setItems swaps in a new list and redraws
 * everything. onBindViewHolder writes task count, task period, titles, child count, tutor and
 * company into each row through the holder's static getters. It loads the tutor image from a URL
 * or falls back to a default drawable, and sets a single-click handler that reports the position
 * and summary to the listener. The listener may be null, in which case clicks are only logged.
 */
package ui.habit;

import api.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryResponse.HabitCategoryGroup.HabitSummary;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;
import ui.callback.ItemClickListener;

public class HabitExpertAdapter extends RecyclerView.Adapter<HabitExpertAdapter.ExpertViewHolder> {
    private final ItemClickListener listener;
    /**
     * Null until setItems is called; both getItemCount and onBindViewHolder check for that.
     */
    private ArrayList<HabitSummary> items;

    public HabitExpertAdapter(final ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Logs every bind, even when the method returns early below.
        ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);

        if (items == null) {
            return;
        }

        // A position at or beyond the list size is skipped, so that row keeps whatever its
        // recycled views last showed.
        if (position < items.size()) {
            final HabitCategoryResponse.HabitCategoryGroup.HabitSummary data = items.get(position);
            Context context = holder.itemView.getContext();
            // Count and period are passed as format arguments to string resources, so the words
            // around the numbers come from resources, not from this code.
            ExpertViewHolder.getTaskCountText(holder).setText(context.getString(StringRes.habit_category_expert_task_count, data.getTaskCount()));
            ExpertViewHolder.getTaskPeriodText(holder).setText(context.getString(StringRes.habit_category_expert_task_period, data.getTaskPeriod()));
            ExpertViewHolder.getTitleText(holder).setText(data.getTitle());
            ExpertViewHolder.getSubTitleText(holder).setText(data.getSubTitle());

            // With a non-empty tutor image URL, ImageLoader loads it into the image view and is
            // also given the default profile drawable. With no URL, the default drawable is shown
            // as the background instead.
            if (!HabitUtils.isEmpty(data.getTutorImage())) {
                // 로드이미지를 url 변경한다.
                ImageLoader.getInstance(context).loadImage(data.getTutorImage(), ExpertViewHolder.getTutorImage(holder), DrawableRes.pc_hb_expert_profile_def_m);
            } else {
                // Clearing the drawable matters on a recycled view: without it, an image loaded
                // for an earlier row would stay drawn over the default background.
                ExpertViewHolder.getTutorImage(holder).setImageDrawable(null);
                ExpertViewHolder.getTutorImage(holder).setBackgroundResource(DrawableRes.pc_hb_expert_profile_def_m);
            }

            // The child count is passed through HabitUtils.formatNumberWithComma before it fills
            // the string resource, unlike the task count above, which is passed as is.
            ExpertViewHolder.getChildCountText(holder).setText(context.getString(StringRes.habit_category_task_program_child_count, HabitUtils.formatNumberWithComma(data.getChildCount())));
            ExpertViewHolder.getTutorText(holder).setText(data.getTutor());
            ExpertViewHolder.getCompanyText(holder).setText(data.getCompany());

            // The click handler captures this bind's position and data, and each re-bind replaces
            // it.
            ExpertViewHolder.getRootLayout(holder).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick");
                    // The constructor accepts any listener, including null, so a click checks for
                    // it before forwarding.
                    if (listener != null) {
                        listener.onItemClick(v, position, data, 0);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ExpertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.recycler_view_habit_category_expert_item, parent, false);
        return new ExpertViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitSummary> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The fields are private and read only through the static getters below, so binding code never
     * reaches into the holder's fields directly.
     */
    protected static class ExpertViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout rootLayout;
        private final AppCompatTextView taskCountText;
        private final AppCompatTextView taskPeriodText;
        private final AppCompatTextView titleText;
        private final AppCompatTextView subTitleText;
        private final AppCompatImageView tutorImage;
        private final AppCompatTextView childCountText;
        private final AppCompatTextView tutorText;
        private final AppCompatTextView companyText;

        /**
         * Every child view is looked up once here, so binding a recycled holder needs no further
         * findViewById calls.
         */
        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(ViewIds.cl_habit_category_expert_item_root);
            taskCountText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_task_count);
            taskPeriodText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_task_period);
            titleText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_title);
            subTitleText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_sub_title);
            tutorImage = itemView.findViewById(ViewIds.iv_habit_category_expert_item_tutor);
            childCountText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_child_count);
            tutorText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_tutor);
            companyText = itemView.findViewById(ViewIds.tv_habit_category_expert_item_company);
        }

        static AppCompatTextView getChildCountText(ExpertViewHolder h) {
            return h.childCountText;
        }

        static ConstraintLayout getRootLayout(ExpertViewHolder h) {
            return h.rootLayout;
        }

        static AppCompatTextView getCompanyText(ExpertViewHolder h) {
            return h.companyText;
        }

        static AppCompatTextView getSubTitleText(ExpertViewHolder h) {
            return h.subTitleText;
        }

        static AppCompatTextView getTaskCountText(ExpertViewHolder h) {
            return h.taskCountText;
        }

        static AppCompatTextView getTaskPeriodText(ExpertViewHolder h) {
            return h.taskPeriodText;
        }

        static AppCompatTextView getTitleText(ExpertViewHolder h) {
            return h.titleText;
        }

        static AppCompatTextView getTutorText(ExpertViewHolder h) {
            return h.tutorText;
        }

        static AppCompatImageView getTutorImage(ExpertViewHolder h) {
            return h.tutorImage;
        }
    }
}
