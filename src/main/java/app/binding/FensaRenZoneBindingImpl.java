/*
 * Builds the concrete binding for the zone main layout. It maps eleven views of the inflated tree
 * into an array, hands ten of them to the parent's named fields and keeps the root
 * ConstraintLayout at slot 0 for itself. setVariable routes the viewModel id to setViewModel and
 * rejects every other id. No expression pushes values to views, so executeBindings only clears the
 * dirty mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;

public class FensaRenZoneBindingImpl extends FensaRenZoneBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array, and the constructor's casts depend
        // on these indexes. For example, slot 5 (descTv) becomes descriptionTv and slot 8 becomes
        // newZemConTemplateLayout.
        sViewsWithIds.put(ViewIds.fensaRenZoneTitleLayout, 1);
        sViewsWithIds.put(ViewIds.titleTv, 2);
        sViewsWithIds.put(ViewIds.scrollView, 3);
        sViewsWithIds.put(ViewIds.scrollableLayout, 4);
        sViewsWithIds.put(ViewIds.descTv, 5);
        sViewsWithIds.put(ViewIds.limitCountLayout, 6);
        sViewsWithIds.put(ViewIds.templateLayout, 7);
        sViewsWithIds.put(ViewIds.newZemConTemplateLayout, 8);
        sViewsWithIds.put(ViewIds.zemConTemplateLayout, 9);
        sViewsWithIds.put(ViewIds.zemFilterTemplateLayout, 10);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so the binding reads as pending until invalidateAll sets the mask to 0x2.
     */
    private long dirtyFlags = -1L;

    public FensaRenZoneBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eleven slots: 0 for the root, plus the ten ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FensaRenZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.skt.lib_commonmodule.ui.common.LimitCountLayout) bindings[6]
            , (com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout) bindings[9]
            , (com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass, which only clears the mask.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public void setViewModel(FensaRenZoneMainViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, since no binding
        // expression reads it.
        this.viewModel = viewModel;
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
        // Any other id returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (app.res.BindingIds.viewModel == variableId) {
            setViewModel((FensaRenZoneMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
