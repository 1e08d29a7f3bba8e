/*
 * Declares the view fields and inflation entry points for a data-bound report row. The subclass
 * ReliefReportListItemBindingImpl fills the fields and renders the bound item. Both inflate
 * overloads end in ViewDataBinding.inflateInternal, whose result is cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.tjuniorparents.R;

import relief.ReliefReportItems.ReliefReportItem;

/**
 * Data binding for a relief report list row: type icon, report title and subtitle, and the
 * type's name.
 */
public abstract class ReliefReportListItemBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView valueText;

    /**
     * Written by setItem in the subclass and read when bindings execute.
     */
    protected ReliefReportItem item;

    protected ReliefReportListItemBinding(Object component, View view, int localFieldCount, Guideline guideline, ImageView icon, TextView title, TextView subtitle, TextView valueText) {
        super(component, view, localFieldCount);
        this.guideline = guideline;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.valueText = valueText;
    }

    /**
     * Implementations store the item and schedule a rebind rather than updating the views
     * immediately.
     */
    public abstract void setItem(ReliefReportItem item);

    @NonNull
    public static ReliefReportListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReliefReportListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding generated for this layout is of this type.
        return (ReliefReportListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_relief_report_list_item, root, attachToRoot, component);
    }
}
