/*
 * Concrete binding for the text-editing screen that connects two user events to the view model: a
 * click on the cancel button and a change of the save-option check box. Both listeners are created
 * once in the constructor and attached in executeBindings after an invalidation. They forward
 * through onItemClick and onItemChecked to whatever model mViewModel holds at that moment.
 * setViewModel only records the model and marks it dirty; no view is filled from the model's data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.BindingIds;
import app.res.ViewIds;
import app.listener2.PositionCheckedListener;
import app.listener2.PositionClickListener;
import com.skt.lib_commonmodule.ui.camera.MeiCanvasView;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneEditTextViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class FensaRenEditBindingImpl extends FensaRenEditBindingBase implements PositionClickListener.ClickCallback, PositionCheckedListener.CheckedCallback  {

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // Maps each view id to its slot in the bindings array. These views have ids but no binding
        // expressions, so mapBindings finds them by id, while slots 0 to 2 (root, check box,
        // cancel button) are found by tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds.titleBarLayout, 3);
        VIEW_IDS.put(ViewIds.meiCanvasView, 4);
        VIEW_IDS.put(ViewIds.locateTextGuideTv, 5);
        VIEW_IDS.put(ViewIds.bottomLayout, 6);
        VIEW_IDS.put(ViewIds.zemTalkSaveOptionLayout, 7);
        VIEW_IDS.put(ViewIds.zemTalkSaveOptionTv, 8);
        VIEW_IDS.put(ViewIds.saveInGalleryBtn, 9);
        VIEW_IDS.put(ViewIds.colorSelectorLayout, 10);
        VIEW_IDS.put(ViewIds.textInputGuideTv, 11);
        VIEW_IDS.put(ViewIds.colorListLayout, 12);
        VIEW_IDS.put(ViewIds.colorSelectorRv, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener clickCallback;
    private final CompoundButton.OnCheckedChangeListener checkedChangeCallback;
    // status bits
    private long mDirtyFlags = -1;

    public FensaRenEditBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, 0 to 13, matching the indices used in VIEW_IDS and in the constructor
        // casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }
    private FensaRenEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6]
                , (CommonTxtBtnCancel) bindings[2]
                , (LinearLayout) bindings[12]
                , (ConstraintLayout) bindings[10]
                , (RecyclerView) bindings[13]
                , (TextView) bindings[5]
                , (MeiCanvasView) bindings[4]
                , (CommonTxtBtnConfirm) bindings[9]
                , (TextView) bindings[11]
                , (FrameLayout) bindings[3]
                , (CommonCheckBox) bindings[1]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[8]
        );
        this.btnCancel.setTag(null);
        // The root is kept only in this private field, because the base class exposes no field for
        // it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new PositionClickListener(this, 2);
        // Both wrappers receive this binding, which implements their callback interfaces.
        checkedChangeCallback = new PositionCheckedListener(this, 1);

        // Sets the full-invalidation bit so the first executeBindings pass attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable FensaRenZoneEditTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings never tests, so changing the model
            // reattaches nothing. The listeners read mViewModel afresh on each event instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int position, View view) {
        // Reads the field once into a local so the null check and the call use the same model;
        // with no model set, the click is ignored.
        FensaRenZoneEditTextViewModel vm = mViewModel;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.cancelBtnClickAction();
        }
    }
    @Override
    public final void onItemChecked(int position, CompoundButton button, boolean isChecked) {
        FensaRenZoneEditTextViewModel vm = mViewModel;

        boolean vmJavaLangObjectNull = false;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // Passes the new checked state straight to the model; position and button are not
            // used.
            vm.setZemTalkSaveCheckedStatus(isChecked);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation (0x2), which the constructor
        // triggers. They are therefore set once for the life of the binding unless invalidateAll
        // runs again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnCancel.setOnClickListener(this.clickCallback);
            // The null third argument means no inverse-binding listener, so only the given
            // checked-change listener is installed.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeCallback, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false without changing state.
        if (app.res.BindingIds.viewModel == variableId) {
            setViewModel((FensaRenZoneEditTextViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
