/*
 * Shows habit category items in a RecyclerView, one inflated row per item. setItems replaces the
 * whole list and redraws every row. onBindViewHolder fills each row's prefix title, title and
 * icon, and wires a single-click handler that passes the row's position and item to the listener
 * given at construction. Until setItems runs, getItemCount reports zero, so nothing is bound.
 */
package ui.habit;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams.CategoryGroup.CategoryItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import app.res.LayoutRes;
import app.res.ViewIds;

import ui.callback.ItemClickListener;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

public class HabitCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ItemClickListener listener;
    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    private ArrayList<CategoryItem> items;

    public HabitCategoryAdapter(ItemClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // getItem returns Object, so the cast back to CategoryItem relies on setItems only ever
        // storing CategoryItem values.
        final CategoryItem data = (CategoryItem) getItem(position);
        // An empty prefix is hidden with GONE so it takes no space. The else branch must set
        // VISIBLE again, because a recycled row may still carry GONE from an earlier item.
        if (HabitUtils.isEmpty(data.getPreTitle())) {
            viewHolder.prefixTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.prefixTitleText.setVisibility(View.VISIBLE);
            viewHolder.prefixTitleText.setText(data.getPreTitle());
        }
        viewHolder.titleText.setText(data.getTitle());
        HabitUtils.bindCategoryIcon(viewHolder.categoryImage, data.getImage(), "T001");

        // The handler captures this bind's position and data, and each re-bind replaces it with a
        // new one.
        viewHolder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick");
                // The last argument is always 0 here, whatever row was clicked.
                listener.onItemClick(v, position, data, 0);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.recycler_view_habit_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public Object getItem(int position) {
        // Throws if items is null or the position is out of range; positions stay valid only
        // because RecyclerView asks for at most getItemCount rows.
        return items.get(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<CategoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView prefixTitleText;
        public TextView titleText;
        public ImageView categoryImage;

        public CategoryViewHolder(final View v) {
            super(v);
            layout = v.findViewById(ViewIds.ll_wrap);
            prefixTitleText = v.findViewById(ViewIds.tv_prefix_title);
            titleText = v.findViewById(ViewIds.tv_title);
            categoryImage = v.findViewById(ViewIds.iv_category);
        }
    }
}
