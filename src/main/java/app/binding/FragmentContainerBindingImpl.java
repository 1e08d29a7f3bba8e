/*
 * Binds an activity layout that holds only a fragment container. The constructor maps two views,
 * gives the FragmentContainerView at slot 1 to the parent and keeps the root ConstraintLayout at
 * slot 0. No expressions are bound: invalidateAll sets bit 0x1 and requests a rebind,
 * executeBindings just clears the mask, and setVariable reports true for any id without storing
 * anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;

public class FragmentContainerBindingImpl extends ActivityFensaRenZoneBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The container is found by id and lands in slot 1, matching the cast passed to the
        // parent.
        sViewsWithIds.put(ViewIds.fragmentContainer, 1);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so the binding counts as pending until the first pass clears it.
     */
    private long dirtyFlags = -1L;

    public FragmentContainerBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag once it has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
