package habitadapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.callback.ItemClickListener;

/**
 * The badges of a habit level: 0 is an earned badge (filled), a number above 0 is the badge still
 * to earn with that number (blank).
 */
public class HabitBadgeAdapter extends RecyclerView.Adapter<HabitBadgeAdapter.BadgeHolder> {

    private final ItemClickListener listener;
    private final List<Integer> items = new ArrayList<>();

    public HabitBadgeAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Integer> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BadgeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BadgeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeHolder holder, int position) {
        Integer badge = items.get(position);
        boolean earned = badge == null || badge == 0;
        holder.textView.setText(earned ? "★" : String.valueOf(badge));
        holder.textView.setBackgroundColor(earned ? Color.parseColor("#7B4DFF") : Color.parseColor("#EFEFEF"));
        holder.textView.setTextColor(earned ? Color.WHITE : Color.BLACK);
        holder.textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getBindingAdapterPosition(), badge, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BadgeHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        BadgeHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
