package habitadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.skt.lib_commonmodule.network.params.habit.HabitSummary;

import ui.callback.ItemClickListener;

/**
 * The habit collection's list: one row per habit with its title and level; a tap hands the habit
 * to the listener.
 */
public class HabitItemAdapter extends RecyclerView.Adapter<HabitItemAdapter.ItemHolder> {

    private final ItemClickListener listener;
    private final List<HabitSummary.HabitCategory> items = new ArrayList<>();

    public HabitItemAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HabitSummary.HabitCategory> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        HabitSummary.HabitCategory item = items.get(position);
        holder.textView.setText(item.getTitle() + " Lv." + item.getCurrentLevel() + "/" + item.getMaxLevel());
        holder.textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getBindingAdapterPosition(), item, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
