/*
 * Lists the tasks of one report item, each row showing its order and title above a nested list of
 * that task's habits. HabitCategoryAdapter builds one of these per "T002" row and fills it through
 * setItems. Each bind builds a new HabitAdapter whose clicks reach HabitReportCallback and,
 * through it, onItemAction here. A task with no habits shows its empty label in place of the
 * nested list.
 */
package app.habit.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.util.DimenUtil;

import ui.callback.ItemClickListener;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

public class HabitTaskAdapter extends RecyclerView.Adapter<HabitTaskAdapter.TaskViewHolder> {

    /**
     * Owned copy of the tasks last given to setItems; getItemCount and binds read only this.
     */
    private final ArrayList<HabitReportList.ReportCategory.ReportItem.TaskItem> taskItems = new ArrayList<>();

    private final ItemClickListener callback;

    public HabitTaskAdapter(ItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * HabitReportCallback calls this for every habit click inside a task; it logs only the
     * position.
     */
    public static void onItemAction(View view, int itemPosition, Object item, int viewId) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + itemPosition);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        LayoutRes.recycler_view_habit_report_task_item,
                        parent,
                        false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        HabitReportList.ReportCategory.ReportItem.TaskItem taskItem = taskItems.get(position);
        holder.getOrderView().setText(taskItem.getOrder());
        holder.getTitleView().setText(taskItem.getTitle());
        // Null and empty habit lists both take the empty branch.
        if (taskItem.getHabits() != null && taskItem.getHabits().size() > 0) {
            // A fresh habit adapter per bind, listening through HabitReportCallback.
            HabitAdapter adapter = new HabitAdapter(new HabitReportCallback());
            adapter.setItems(taskItem.getHabits());
            holder.getTaskRecyclerView().setAdapter(adapter);
            holder.getTaskRecyclerView().setHasFixedSize(true);
            holder.getTaskRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            for (int i = 0; i < holder.getTaskRecyclerView().getItemDecorationCount(); i++) {
                holder.getTaskRecyclerView().removeItemDecorationAt(i);
            }
            // For two habits, position 0 gets dp_15 below it and position 1 gets none.
            holder.getTaskRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // spacing below every item except the last
                    int position = parent.getChildAdapterPosition(view);
                    if (position != (state.getItemCount() - 1)) {
                        outRect.bottom = DimenUtil.getPixelDimen(context, DimenRes.dp_15);
                    }
                }
            });
            // Visibility is set on both branches because holders are recycled: a row that showed
            // the empty label for a task with no habits must hide it when rebound to a task that
            // has some.
            holder.getEmptyView().setVisibility(View.GONE);
        } else {
            ZemCrashlyticsLog.logInfo("HABIT", "size = 0");
            // Dropping the adapter keeps a recycled row from showing the previous task's habits
            // above the empty label.
            holder.getTaskRecyclerView().setAdapter(null);
            holder.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitReportList.ReportCategory.ReportItem.TaskItem> list) {
        taskItems.clear();
        if (list != null) {
            taskItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return taskItems.size();
    }

    protected static class TaskViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView orderView;
        private final AppCompatTextView titleView;

        private final RecyclerView taskRecyclerView;

        private final AppCompatTextView emptyView;

        /**
         * Child views are found once per inflated row and reused across binds.
         */
        public TaskViewHolder(View view) {
            super(view);
            orderView = view.findViewById(ViewIds.tv_habit_report_task_item_order);
            titleView = view.findViewById(ViewIds.tv_habit_report_task_item_title);
            taskRecyclerView = view.findViewById(ViewIds.habit_report_task_item_recycler_view);
            emptyView = view.findViewById(ViewIds.tv_habit_report_task_item_empty);

        }

        public RecyclerView getTaskRecyclerView() {
            return taskRecyclerView;
        }

        public AppCompatTextView getEmptyView() {
            return emptyView;
        }

        public AppCompatTextView getOrderView() {
            return orderView;
        }

        public AppCompatTextView getTitleView() {
            return titleView;
        }
    }
}
