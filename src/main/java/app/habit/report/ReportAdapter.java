/*
 * Builds the outer list of a habit report, where each row holds a nested RecyclerView driven by a
 * new HabitGraphAdapter. When taskType is T002 there is one row per task group, showing the group
 * title and that group's habits; otherwise there is at most one row listing all habits. Nested
 * adapters get a TaskClickForwarder or a HabitClickForwarder, which call back into this adapter
 * through its static dispatch methods. So every tap ends at the single clickListener given to the
 * constructor.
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

import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.util.DimenUtil;

import app.res.R;
import util2.ZemCrashlyticsLog;
import ui.callback.ItemClickListener;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.TaskViewHolder> {

    /**
     * Holds the task and habit lists of the last non-null report; only the references are copied
     * in.
     */
    private final HabitReportGraphResponse report = new HabitReportGraphResponse();
    private final ItemClickListener clickListener;
    private String taskType;

    public ReportAdapter(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null input only updates taskType and refreshes, keeping the previous lists, so the row
     * count can still change if the type changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setReport(HabitReportGraphResponse input, String taskType) {
        this.taskType = taskType;
        if (null == input) {
            notifyDataSetChanged();
            return;
        }
        report.setTasks(input.getTasks());
        report.setHabits(input.getHabits());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_habit_report_graph_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {

        final Context context = holder.itemView.getContext();

        // This mode check must agree with getItemCount, which counts task groups for T002.
        if("T002".equals(taskType)){

            if((null != report.getTasks()) && (report.getTasks().size() > 0)){
                // position indexes the task list directly, because getItemCount returns that same
                // list's size for T002.
                final HabitReportGraphResponse.HabitTaskGroup item = report.getTasks().get(position);

                holder.getTitleText().setText(item.getTitle());
                holder.getTitleText().setVisibility(View.VISIBLE);

                if((null != item.getHabits()) && (item.getHabits().size() > 0)){
                    // A fresh nested adapter is built on each bind, and its ranking runs inside
                    // setItems.
                    final HabitGraphAdapter adapter = new HabitGraphAdapter(new TaskClickForwarder(ReportAdapter.this));
                    adapter.setItems(item.getHabits(), taskType);
                    holder.getHabitList().setAdapter(adapter);
                    // Existing decorations are removed before one is added, so rebinding a
                    // recycled holder does not stack extra spacing.
                    for (int i = 0; i < holder.getHabitList().getItemDecorationCount(); i++) {
                        holder.getHabitList().removeItemDecorationAt(i);
                    }
                    holder.getHabitList().addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);

                            // Every nested row except the last gets 15dp of bottom space; with 3
                            // habits, rows 0 and 1 are spaced and row 2 is not.
                            if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                                outRect.bottom = DimenUtil.getPixelDimen(context, R.dimen.dp_15);
                            }
                        }
                    });

                    holder.getEmptyText().setVisibility(View.GONE);
                }else{
                    // Clearing the adapter keeps a recycled holder from showing a previous group's
                    // habits.
                    holder.getHabitList().setAdapter(null);
                    holder.getEmptyText().setVisibility(View.VISIBLE);
                }
            }else{
                holder.getEmptyText().setVisibility(View.VISIBLE);
            }

        }else{
            holder.getTitleText().setVisibility(View.GONE);

            // HabitClickForwarder routes taps through logAndNotifyClick, so in this mode the click
            // position is logged.
            final HabitGraphAdapter adapter = new HabitGraphAdapter(new HabitClickForwarder(ReportAdapter.this));
            adapter.setItems(report.getHabits(), taskType);
            holder.getHabitList().setAdapter(adapter);
            for (int i = 0; i < holder.getHabitList().getItemDecorationCount(); i++) {
                holder.getHabitList().removeItemDecorationAt(i);
            }
            holder.getHabitList().addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                        outRect.bottom = DimenUtil.getPixelDimen(context, R.dimen.dp_15);
                    }
                }
            });
        }

        // Runs after the adapter is set in every branch, and a new LinearLayoutManager is
        // installed on each bind.
        holder.getHabitList().setHasFixedSize(true);
        holder.getHabitList().setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public int getItemCount() {
        if("T002".equals(taskType)){
            return (null != report.getTasks()) ? report.getTasks().size() : 0;
        }else{
            // Outside T002 there is one row whenever habits exist, even as an empty list, and no
            // row when habits is null.
            return (null != report.getHabits()) ? 1 : 0;
        }
    }

    /**
     * Reached through dispatchHabitClick. It logs the position, then forwards all four arguments
     * unchanged; with a null listener the click stops after the log.
     */
    private void logAndNotifyClick(final View view, final int position, final Object item, final int itemType) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + position);
        if (null != clickListener) {
            clickListener.onItemClick(view, position, item, itemType);
        }
    }
    /**
     * Reached through dispatchTaskClick; it forwards the same way but without the log.
     */
    private void notifyClick(final View view, final int position, final Object item, final int itemType) {
        if (null != clickListener) {
            clickListener.onItemClick(view, position, item, itemType);
        }
    }

    /**
     * These static entry points let the forwarder classes reach the private notify methods through
     * the adapter passed in.
     */
    public static void dispatchTaskClick(ReportAdapter adapter, View view, int idx, Object item, int type) {
        adapter.notifyClick(view, idx, item, type);
    }

    public static void dispatchHabitClick(ReportAdapter adapter, View view, int idx, Object item, int type) {
        adapter.logAndNotifyClick(view, idx, item, type);
    }

    protected static class TaskViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView emptyText;
        private final AppCompatTextView titleText;
        private final RecyclerView habitList;

        public TaskViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_habit_report_graph_item_task);
            habitList = view.findViewById(R.id.habit_report_graph_item_recycler_view);
            emptyText = view.findViewById(R.id.tv_habit_report_graph_empty);
        }

        public RecyclerView getHabitList(){
            return habitList;
        }

        public AppCompatTextView getEmptyText(){
            return emptyText;
        }

        public AppCompatTextView getTitleText(){
            return titleText;
        }
    }
}
