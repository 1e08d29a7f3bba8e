/*
 * RecyclerView adapter that shows one title row per category habit and reports row clicks to the
 * ItemClickListener given at construction. setItems swaps in a new list and rebinds every row.
 * Each bind sets the title and attaches a click handler that captures that row's position and
 * item.
 */
package app.habit.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

import app.res.LayoutRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

import ui.callback.ItemClickListener;

import java.util.ArrayList;

public class HabitCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final ItemClickListener listener;

    public HabitCategoryAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setItems is called. While it is null, getItemCount returns 0, so no rows bind.
     */
    private ArrayList<HabitCategoryParams.CategoryGroup.CategoryItem.CategoryHabit> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitCategoryParams.CategoryGroup.CategoryItem.CategoryHabit> items) {
        // Keeps the caller's list reference. Later changes made to that list show only after
        // another notify.
        this.items = items;

        // Rebinds all rows, because there is no per-item diffing.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Only called from onBindViewHolder with positions below getItemCount, so the list is set
        // and the index is in range.
        return items.get(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.recycler_view_habit_category_title_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        HabitCategoryParams.CategoryGroup.CategoryItem.CategoryHabit item = (HabitCategoryParams.CategoryGroup.CategoryItem.CategoryHabit) getItem(position);
        // Each view is null-checked because findViewById returns null when the layout lacks that
        // id.
        if (categoryViewHolder.titleView != null) {
            categoryViewHolder.titleView.setText(item.getTitle());
        }

        if (categoryViewHolder.wrapLayout != null) {
            // A new handler is made on each bind, capturing the bind-time position and item. List
            // changes go through setItems, which rebinds every row, so the captured values track
            // the list.
            categoryViewHolder.wrapLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ZemCrashlyticsLog.logInfo("HABIT","onSingleClick");
                    // The last argument is always 0 for this adapter.
                    listener.onItemClick(v, position, item, 0);
                }
            });
        }
    }

    /**
     * Looks up the row views once, when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout wrapLayout;
        public TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            wrapLayout = view.findViewById(ViewIds.ll_wrap);
            titleView = view.findViewById(ViewIds.tv_title);
        }
    }
}
