/*
 * Shows the text of a ReliefNothingItem in the row's single label. setItem stores the item and
 * sets the item dirty bit. executeBindings later snapshots and clears the bits under a lock and
 * writes the item's text, or null when there is no item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import relief.ReliefReportItems.ReliefNothingItem;

public class ReliefReportListNothingBindingImpl extends ReliefReportListNothingBinding {

    /**
     * No views are located through an ID map.
     */
    private static final SparseIntArray ID_MAP = null;

    // Bit 0: item changed, bit 1: everything invalidated.
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout coordinatorLayout;

    public ReliefReportListNothingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 is the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, ID_MAP));
    }

    private ReliefReportListNothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );

        this.coordinatorLayout = (ConstraintLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first binding pass writes the text even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentIndex) {
        // Nothing observable is tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    public void setItem(ReliefNothingItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under one lock means a setItem during this pass leaves its bit for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReliefNothingItem item = this.item;

        String itemReliefNothingItemText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, the label gets null text, which clears any earlier value.
            itemReliefNothingItemText = item != null ? item.getText() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text, itemReliefNothingItemText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the item ID is accepted; other IDs return false and leave the binding untouched.
        if (app.res.BindingIds.item == variableId) {
            setItem((ReliefNothingItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
