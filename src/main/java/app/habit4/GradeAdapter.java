/*
 * RecyclerView adapter that shows each habit grade as a title and a slider, where the slider fill
 * is the grade's count divided by one shared total. setGrades replaces both the grade list and
 * that total and redraws everything. onBindViewHolder then reads both for each row.
 */
package app.habit4;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.ui.habit.common.opensource.view.bernaferrari.emojislider.EmojiSlider;

import java.util.ArrayList;

import app.res.ViewIds;
import app.res.LayoutRes;

import util2.ZemCrashlyticsLog;

import ui.callback.ItemClickListener;

public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {
    /**
     * Kept as the adapter's own list, which is cleared and refilled but never replaced, so it is
     * never null.
     */
    private final ArrayList<HabitDetail.HabitTask.HabitTaskProgress.HabitGrade>
        grades = new ArrayList<>();
    private final ItemClickListener listener;
    /**
     * Shared denominator for every row's slider; when it is zero or negative, every slider is
     * drawn empty.
     */
    private long gradeCount;

    GradeAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGrades(ArrayList<HabitDetail.HabitTask.HabitTaskProgress.HabitGrade> grades, long gradeCount) {
        this.grades.clear();

        // A null argument leaves the adapter with an empty list, so it shows no rows.
        if (null != grades) {
            this.grades.addAll(grades);
        }

        this.gradeCount = gradeCount;

        // Logs the argument rather than the copy; Gson writes a null argument as the text null.
        ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(grades) + "]");

        // A full refresh is used because the whole list and the shared total may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @NonNull
    @Override
    public GradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.recycler_view_habit_category_task_grade_item, parent, false);
        return new GradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GradeViewHolder holder, int position) {
        HabitDetail.HabitTask.HabitTaskProgress.HabitGrade grade = grades.get(position);

        holder.titleView.setText(grade.getTitle());

        ZemCrashlyticsLog.logInfo("HABIT", "gradeCount = " + gradeCount + ", item.getCount() = " + grade.getCount());

        // The float cast keeps the division fractional: count 3 with total 4 gives 0.75, where
        // whole-number division would give 0. The guard avoids dividing by zero.
        if (0 < gradeCount) {
            holder.slider.setProgress(grade.getCount() / (float) gradeCount);

        } else {
            holder.slider.setProgress(0);
        }
    }

    /**
     * Caches the title and slider views, looked up once for each inflated row.
     */
    protected static class GradeViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleView;
        private EmojiSlider slider;

        public GradeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewIds.tv_habit_task_grade_title);
            slider = itemView.findViewById(ViewIds.habit_task_grade_slider);
        }
    }
}
