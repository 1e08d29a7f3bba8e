/*
 * Binds the full menu layout. It maps 33 ids to slots 1 to 33 and has the library walk the
 * inflated tree once into a 34-slot array. Slots 1 to 33 go to the FragmentFullMenuBinding
 * constructor, and slot 0, the root ConstraintLayout, stays here. No variables are bound, so the
 * dirty-flag methods only track whether a rebind was requested: the constructor marks the binding
 * dirty, requestRebind schedules executeBindings, and executeBindings clears the flag without
 * touching any view. mDirtyFlags is read and written only inside synchronized (this).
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

public class ChildProfileMenuBinding extends FragmentFullMenuBinding {
    // Maps each view id to its index in the bindings array.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1, so the binding counts as pending even before invalidateAll sets it to 1. Any
     * nonzero value means pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers must stay in step with the casts in the private constructor. For example,
        // ViewIds.btnFamilyConnect goes to slot 29, and bindings[29] is cast to Button and becomes
        // the base class's button field.
        SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.ll_titlebar, 1);
        viewsWithIds.put(ViewIds.scrollView, 2);
        viewsWithIds.put(ViewIds.tvTitle, 3);
        viewsWithIds.put(ViewIds.clParentsProfile, 4);
        viewsWithIds.put(ViewIds.parent_user_name, 5);
        viewsWithIds.put(ViewIds.ivMore, 6);
        viewsWithIds.put(ViewIds.clChildProfile, 7);
        viewsWithIds.put(ViewIds.clChildLogon, 8);
        viewsWithIds.put(ViewIds.ivChildUserImage, 9);
        viewsWithIds.put(ViewIds.ivProfileEdit, 10);
        viewsWithIds.put(ViewIds.child_user_name, 11);
        viewsWithIds.put(ViewIds.clZemCon, 12);
        viewsWithIds.put(ViewIds.viewBar, 13);
        viewsWithIds.put(ViewIds.ivZemCon, 14);
        viewsWithIds.put(ViewIds.tvChildZemConCount, 15);
        viewsWithIds.put(ViewIds.clLocation, 16);
        viewsWithIds.put(ViewIds.tvLocation, 17);
        viewsWithIds.put(ViewIds.ivIcon, 18);
        viewsWithIds.put(ViewIds.tvUpdateDate, 19);
        viewsWithIds.put(ViewIds.tvPermissionLegalRepresentative, 20);
        viewsWithIds.put(ViewIds.tvNoLocation, 21);
        viewsWithIds.put(ViewIds.clChildNotPairing, 22);
        viewsWithIds.put(ViewIds.child_user_imageNotLogin, 23);
        viewsWithIds.put(ViewIds.tvChildRegister, 24);
        viewsWithIds.put(ViewIds.rvGridMenu, 25);
        viewsWithIds.put(ViewIds.clChildFamilyConnect, 26);
        viewsWithIds.put(ViewIds.rvFamilyConnect, 27);
        viewsWithIds.put(ViewIds.ivNext, 28);
        viewsWithIds.put(ViewIds.btnFamilyConnect, 29);
        viewsWithIds.put(ViewIds.rvSectionListArea, 30);
        viewsWithIds.put(ViewIds.btnLogout, 31);
        viewsWithIds.put(ViewIds.navi_copyright, 32);
        viewsWithIds.put(ViewIds.llGnb, 33);
        sViewsWithIds = viewsWithIds;
    }

    public ChildProfileMenuBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the slot count: slot 0 for the root plus the 33 mapped ids. The null argument
        // means no included layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }

    private ChildProfileMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views by parameter position, not by slot, so the position
        // decides which field a view lands in. The fourth argument, bindings[11] from
        // ViewIds.child_user_name, becomes titleText, while bindings[3] from ViewIds.tvTitle
        // becomes childUserNameText. A view of another type in the layout fails its cast with
        // ClassCastException. The 0 is the number of observed local fields.
        super(bindingComponent, root, 0
              , (android.widget.Button) bindings[29]
              , (com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel) bindings[31]
              , (android.widget.ImageView) bindings[23]
              , (android.widget.TextView) bindings[11]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
              , (android.widget.ImageView) bindings[9]
              , (android.widget.ImageView) bindings[18]
              , (android.widget.ImageView) bindings[6]
              , (android.widget.ImageView) bindings[28]
              , (android.widget.ImageView) bindings[10]
              , (android.widget.ImageView) bindings[14]
              , (android.widget.LinearLayout) bindings[33]
              , (android.widget.LinearLayout) bindings[1]
              , (android.widget.TextView) bindings[32]
              , (android.widget.TextView) bindings[5]
              , (androidx.recyclerview.widget.RecyclerView) bindings[27]
              , (androidx.recyclerview.widget.RecyclerView) bindings[25]
              , (androidx.recyclerview.widget.RecyclerView) bindings[30]
              , (androidx.core.widget.NestedScrollView) bindings[2]
              , (android.widget.TextView) bindings[24]
              , (android.widget.TextView) bindings[15]
              , (android.widget.TextView) bindings[17]
              , (android.widget.TextView) bindings[21]
              , (android.widget.TextView) bindings[20]
              , (android.widget.TextView) bindings[3]
              , (android.widget.TextView) bindings[19]
              , (android.view.View) bindings[13]
              );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a first pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit in use, so plain assignment marks everything dirty.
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
        // No observable fields are registered, so no field change ever marks the binding dirty.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no expressions, so nothing is written to any view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing; any variable id and value get true back.
        boolean variableSet = true;
        return variableSet;
    }
}
