/*
 * Data-binding class for a layout that holds one grid view inside a LinearLayout root, with no
 * variables and no observed fields. Construction maps the tagged and listed views into a two-slot
 * array, passes the grid to the base class and marks the binding dirty. executeBindings only
 * clears that dirty state, since no view here depends on data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class EmoticonGridBinding extends GridViewBaseBinding {

    /**
     * Puts the grid's id in slot 1 of the array built by mapBindings; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.emoticon_grid, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts nonzero, so the binding counts as pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public EmoticonGridBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private EmoticonGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (GridView) bindings[1]
            );
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then ties this binding
        // to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
