/*
 * Base for RecyclerView holders that wrap one item view and receive a single data item of type T
 * through bind.
 */
package app.habit.notification;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public abstract void bind(T t);
}
