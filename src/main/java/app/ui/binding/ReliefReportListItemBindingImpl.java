/*
 * Renders a ReliefReportItem into the report row. setItem stores the item and marks it dirty;
 * executeBindings then reads and clears the dirty bits, derives the icon, title, subtitle and type
 * name, and writes them to the views. Views are resolved once in the constructor from an array
 * filled by mapBindings. A lock on this guards the dirty bits shared by setters and the binding
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.relief.ReliefReportTypes;
import com.skt.tjuniorparents.ui.relief.ReliefReportTypes.ReliefReportType;

import androidx.databinding.adapters.TextViewBindingAdapter;
import relief.ReliefReportInfo;
import relief.ReliefReportItems.ReliefReportItem;

public class ReliefReportListItemBindingImpl extends ReliefReportListItemBinding {

    private static final SparseIntArray ID_MAP = new SparseIntArray();

    static {
        // guide_line is found by ID and placed in slot 5 of the bindings array, which the
        // constructor casts to Guideline.
        ID_MAP.put(R.id.guide_line, 5);
    }

    // Bit 0: item changed, bit 1: everything invalidated.
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ReliefReportListItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: slot 0 is the root layout, 1 icon, 2 valueText, 3
        // title, 4 subtitle and 5 guideline.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, ID_MAP));
    }

    private ReliefReportListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Guideline) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );

        // Tags on the mapped views are cleared after mapping, and setRootTag then records this
        // binding on the root view.
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the invalidate-all bit, so the first pass sets every
        // view even before any item is set.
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
        // No observable fields are tracked (the superclass receives a field count of 0), so a
        // field change never triggers a rebind.
        return false;
    }

    @Override
    public void setItem(ReliefReportItem Item) {
        this.item = Item;
        synchronized (this) {
            // Marking under the lock means a concurrent executeBindings either sees this bit or
            // leaves it for the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step, so a bit set while the views are updating
        // is kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReliefReportItem item = this.item;

        int itemReliefReportIcon = 0;
        String itemReliefReportInfoTitle = null;
        String itemReliefReportInfoSubtitle = null;
        int valueText = 0;
        // A fresh binding after setItem has flags 0x2 | 0x1 = 0x3, so this mask passes. With no
        // pending bit the result is 0 and the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            ReliefReportType itemReliefReportType = null;
            ReliefReportInfo itemReliefReportInfo = null;
            // A null item, type or info leaves the defaults: icon 0, null title and subtitle, and
            // type-name ID 0.
            if (item != null) {
                itemReliefReportType = item.getType();
                itemReliefReportInfo = item.getInfo();
            }

            if (itemReliefReportType != null) {
                itemReliefReportIcon = itemReliefReportType.getIcon();
                valueText = itemReliefReportType.getSimpleName();
            }
            if (itemReliefReportInfo != null) {
                itemReliefReportInfoTitle = itemReliefReportInfo.getTitle();
                itemReliefReportInfoSubtitle = itemReliefReportInfo.getSubtitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ReliefReportTypes.ReliefBindingAdapters.setIconResource(this.icon, itemReliefReportIcon);
            TextViewBindingAdapter.setText(this.title, itemReliefReportInfoTitle);
            TextViewBindingAdapter.setText(this.subtitle, itemReliefReportInfoSubtitle);
            // valueText holds a string resource ID. A value of 0 means no type, which clears the
            // text instead of looking up a resource.
            this.valueText.setText(valueText != 0 ? this.valueText.getResources().getText(valueText) : null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the item variable ID; any other ID is ignored and reported as not
        // set.
        if (app.res.BindingIds.item == variableId) {
            setItem((ReliefReportItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
