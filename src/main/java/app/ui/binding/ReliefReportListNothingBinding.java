/*
 * Declares the data-bound text field and inflate entry points for the row bound to a
 * ReliefNothingItem. ReliefReportListNothingBindingImpl supplies setItem and the rendering.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.tjuniorparents.R;

import relief.ReliefReportItems.ReliefNothingItem;

public abstract class ReliefReportListNothingBinding extends ViewDataBinding {

    @NonNull
    public final TextView text;

    /**
     * Set by the subclass's setItem and read during executeBindings.
     */
    protected ReliefNothingItem item;

    protected ReliefReportListNothingBinding(Object component, View view, int localFieldCount, TextView text) {
        super(component, view, localFieldCount);
        this.text = text;
    }

    public abstract void setItem(ReliefNothingItem item);

    @NonNull
    public static ReliefReportListNothingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReliefReportListNothingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on the binding generated for item_relief_report_list_nothing being of
        // this type.
        return (ReliefReportListNothingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_relief_report_list_nothing, root, attachToRoot, component);
    }
}
