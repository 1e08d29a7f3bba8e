/*
 * Keeps its own copy of the items and creates a bare TextView per row at the width the subclass
 * chose; the subclass's bind sets the text. setItems replaces the whole list and redraws every
 * row. A click on a bound row reports its item and current position to the listener, with type 0.
 */
package habitadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.callback.ItemClickListener;

/**
 * The list-holding part of the habit adapters: one TextView row per item; a tap hands the row's item
 * to the listener.
 */
public abstract class HabitTextAdapter<T> extends RecyclerView.Adapter<HabitTextAdapter.TextHolder> {

    private final ItemClickListener listener;
    /**
     * A private copy, so later changes to the list passed to setItems do not reach the adapter.
     */
    private final List<T> items = new ArrayList<>();
    private final int rowWidth;

    protected HabitTextAdapter(ItemClickListener listener, int rowWidth) {
        this.listener = listener;
        this.rowWidth = rowWidth;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        // A null list leaves the adapter empty.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Shows the item in its row. */
    protected abstract void bind(TextView view, T item);

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(rowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        T item = items.get(position);
        bind(holder.textView, item);
        // Set again on every bind, so a recycled view reports the item it shows now. The position
        // is read at click time and can be NO_POSITION (-1) while the row is being removed.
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

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
