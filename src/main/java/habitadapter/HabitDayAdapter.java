package habitadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail2;

import ui.callback.ItemClickListener;

/**
 * The days on which a habit was achieved: one row per history entry with its date and title.
 */
public class HabitDayAdapter extends RecyclerView.Adapter<HabitDayAdapter.DayHolder> {

    private final ItemClickListener listener;
    private final List<HabitDetail2.HabitHistoryEntry> items = new ArrayList<>();

    public HabitDayAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HabitDetail2.HabitHistoryEntry> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        HabitDetail2.HabitHistoryEntry item = items.get(position);
        holder.textView.setText(item.getRegDate() + "  " + item.getTitle());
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

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        DayHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
