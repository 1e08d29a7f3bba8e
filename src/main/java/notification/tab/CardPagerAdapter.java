/*
 * Generic RecyclerView adapter that renders every item with one kind of view holder, chosen by the
 * view type fixed at construction: types 0 to 3 build notification cards, 3000 builds coupon
 * cards, 4000 builds request cards, and any other type throws. The item list is held by reference
 * and is replaced, appended to or cleared through setItems, addItems and clearItems, each followed
 * by the matching change notice. The result listener and span count reach only notification
 * holders, and only when a holder is created, so setListener must run before holders are made.
 */
package notification.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.EventItemBinding;
import app.binding.NotificationHabitGiftItemBinding;
import app.binding.NotificationRequestCardBinding;
import app.habit.notification.BaseViewHolder;
import app.habit.notification.CouponViewHolder;
import app.habit.notification.MessageViewHolder;
import app.habit.notification.NotificationViewHolder;
import app.scroll.ItemCallback;

import java.util.ArrayList;

import ui.callback.ResultCallback;

public class CardPagerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected ItemCallback itemCallback;
    protected ResultCallback listener;

    private int spanCount;
    private ArrayList<T> items;
    private final int viewType;

    /**
     * Leaves items null, which counts as zero items, and spanCount at 0; itemCallback is what
     * coupon and request holders receive.
     */
    public CardPagerAdapter(int viewType, ItemCallback itemCallback) {
        this.viewType = viewType;
        this.itemCallback = itemCallback;
    }

    /**
     * Keeps the given list itself rather than a copy, and leaves itemCallback null.
     */
    public CardPagerAdapter(int viewType, ArrayList<T> items, int spanCount) {
        this.viewType = viewType;
        this.spanCount = spanCount;
        this.items = items;
    }

    /**
     * Creates the list on first use, then appends to it. data must be non-null, because addAll
     * rejects null.
     */
    public void addItems(ArrayList<T> data) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.items != null && !this.items.isEmpty()) {
            // The size is taken before clearing because the removal notice needs the number of
            // rows that were there.
            final var sizeItems = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, sizeItems);
        }
    }

    /**
     * Returns the live list, so changes made by the caller skip the change notices.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0, 1, 2, 3 -> {
                NotificationHabitGiftItemBinding binding = NotificationHabitGiftItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new NotificationViewHolder<>(binding, viewType, listener, spanCount);
            }
            case 3000 -> {
                EventItemBinding binding = EventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new CouponViewHolder<>(binding, itemCallback);
            }
            case 4000 -> {
                NotificationRequestCardBinding binding = NotificationRequestCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new MessageViewHolder<>(binding, itemCallback);
            }
            default -> {
                throw new IllegalArgumentException("CardAdapter wrong view type");
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Every position reports the same type, so onCreateViewHolder always receives the
     * constructor's type.
     */
    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }
}
