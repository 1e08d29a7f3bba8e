/*
 * Declares the generated base for a data-binding item layout: a ConstraintLayout container holding
 * a RoundRectCornerImageView and a title TextView, plus a SelectTemplateItem slot that a concrete
 * subclass fills through bindItem.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;

import renroza.template.SelectTemplateItem;

/**
 * Data binding that shows a SelectTemplateItem with a rounded image and a title.
 */
public abstract class RoundImageItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RoundRectCornerImageView image;
    @NonNull
    public final TextView titleText;

    /**
     * Nothing in this class assigns it; it is protected so the concrete subclass can store the
     * item passed to bindItem.
     */
    protected SelectTemplateItem item;

    protected RoundImageItemBinding(Object component, View root, int localFieldCount, ConstraintLayout container, RoundRectCornerImageView image, TextView titleText) {
        // Passes component, root and localFieldCount unchanged to ViewDataBinding, then only
        // stores the three views.
        super(component, root, localFieldCount);
        this.container = container;
        this.image = image;
        this.titleText = titleText;
    }

    public abstract void bindItem(SelectTemplateItem item);
}
