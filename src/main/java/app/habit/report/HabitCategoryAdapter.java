/*
 * Fills a report list with one row per report item, each row showing a category icon and title
 * over a nested vertical list. setItems stores the items together with one category code that
 * every row shares. Each bind then picks the nested content: under "T002" a row nests a
 * HabitTaskAdapter of the item's tasks, otherwise a HabitAdapter of its habits. Nested adapters
 * and layout managers are rebuilt on every bind, so a recycled row never keeps the previous item's
 * list.
 */
package app.habit.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.gson.Gson;

import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import ui.callback.ItemClickListener;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

public class HabitCategoryAdapter extends RecyclerView.Adapter<HabitCategoryAdapter.CategoryViewHolder> {

    /**
     * Owned copy of the list given to setItems; later changes to the caller's list do not show
     * until setItems runs again.
     */
    private final ArrayList<HabitReportList.ReportCategory.ReportItem> items = new ArrayList<>();

    private final ItemClickListener callback;

    /**
     * Decides both the icon passed to HabitUtils and which nested adapter each row gets. It is
     * null until the first setItems call, so until then every row takes the habit branch.
     */
    private String category;

    public HabitCategoryAdapter(ItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Static click hooks that only log the position; the view, item and view id are ignored.
     */
    public static void onItemAction(View view, int itemPosition, Object item, int viewId) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + itemPosition);
    }

    public static void onReportItemAction(View view, int itemPosition, Object item, int viewId) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + itemPosition);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        LayoutRes.recycler_view_habit_report_item,
                        parent,
                        false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        HabitReportList.ReportCategory.ReportItem item = items.get(position);
        // Serializes the whole item, nested tasks or habits included, to JSON for the log on every
        // bind.
        ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(item) + "]");
        // HabitUtils gets both the item image and the adapter-wide category to choose the icon.
        HabitUtils.bindCategoryIcon(holder.getIconView(), item.getImage(), category);
        holder.getTitleView().setText(item.getTitle());
        // "T002" categories list tasks (each with its own habits); others list habits directly
        if("T002".equals(category)){
            // A "T002" item with null or empty tasks has its nested adapter cleared.
            if(item.getTasks() != null && item.getTasks().size() > 0){
                HabitTaskAdapter taskAdapter = new HabitTaskAdapter(new ReportClickRelay());
                taskAdapter.setItems(item.getTasks());
                holder.getHabitRecyclerView().setAdapter(taskAdapter);
                holder.getHabitRecyclerView().setHasFixedSize(true);
                holder.getHabitRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                for (int i = 0; i < holder.getHabitRecyclerView().getItemDecorationCount(); i++) {
                    holder.getHabitRecyclerView().removeItemDecorationAt(i);
                }
                // For three tasks, positions 0 and 1 get dp_20 below them and position 2 gets
                // none; the size is read through the captured row context.
                holder.getHabitRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // spacing below every item except the last
                        int position = parent.getChildAdapterPosition(view);
                        if (position != (state.getItemCount() - 1)) {
                            outRect.bottom = DimenUtil.getPixelDimen(context, DimenRes.dp_20);
                        }
                    }
                });
            } else {
                // Clearing the adapter keeps a recycled row from still showing the previous item's
                // tasks.
                holder.getHabitRecyclerView().setAdapter(null);
            }
        }
        else {

            // Non-"T002" rows list the item's habits directly, with ReportLongClickRelay as
            // listener and dp_15 spacing instead of dp_20.
            HabitAdapter adapter = new HabitAdapter(new ReportLongClickRelay());
            adapter.setItems(item.getHabits());
            holder.getHabitRecyclerView().setAdapter(adapter);
            holder.getHabitRecyclerView().setHasFixedSize(true);
            holder.getHabitRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            for (int i = 0; i < holder.getHabitRecyclerView().getItemDecorationCount(); i++) {
                holder.getHabitRecyclerView().removeItemDecorationAt(i);
            }
            holder.getHabitRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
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
        }

        // Runs after both branches, including the "T002" case with no tasks, so every row ends
        // with a fresh LinearLayoutManager; otherwise it replaces the one set just above.
        holder.getHabitRecyclerView().setHasFixedSize(true);
        holder.getHabitRecyclerView().setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A null list leaves the adapter empty. Every row is refreshed, so a category change also
     * rebinds rows whose items are unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitReportList.ReportCategory.ReportItem> list, String tod) {
        // Set before notifyDataSetChanged so the rebinds it triggers read the new category.
        category = tod;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's child views once per inflated row so that binds can reuse them.
     */
    protected static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView iconView;

        private final AppCompatTextView titleView;

        private final ObservableRecyclerView habitRecyclerView;

        private final AppCompatTextView emptyView;
        public CategoryViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ViewIds.iv_habit_report_item_category);
            titleView = view.findViewById(ViewIds.tv_habit_report_item_category);
            habitRecyclerView = view.findViewById(ViewIds.habit_report_item_recycler_view);
            emptyView = view.findViewById(ViewIds.tv_habit_report_item_empty);
        }

        public AppCompatImageView getIconView() {
            return iconView;
        }

        public ObservableRecyclerView getHabitRecyclerView() {
            return habitRecyclerView;
        }

        public AppCompatTextView getTitleView() {
            return titleView;
        }
    }
}
