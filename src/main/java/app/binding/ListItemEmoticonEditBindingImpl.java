/*
 * Binds the editable emoticon list item. The library walks the item's view tree into three slots:
 * slot 0 is the root ConstraintLayout, and slots 1 and 2 hold the emoticon image and check box
 * that go to EmoticonItemBaseBinding. With no bound variables, the dirty flag starts set,
 * invalidateAll requests a rebind, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class ListItemEmoticonEditBindingImpl extends EmoticonItemBaseBinding {
    // Maps each view id to its index in the bindings array.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.emoticonIv, 1);
        viewsWithIds.put(ViewIds.emoticonCheckBox, 2);
        sViewsWithIds = viewsWithIds;
    }

    public ListItemEmoticonEditBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ListItemEmoticonEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, check box then image, so slot 2 is passed
        // before slot 1. A view of another type in either slot fails its cast.
        super(bindingComponent, root, 0
              , (com.skt.lib_commonmodule.ui.common.CommonCheckBox) bindings[2]
              , (android.widget.ImageView) bindings[1]
              );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Clears the flag only; nothing is written to the two views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
