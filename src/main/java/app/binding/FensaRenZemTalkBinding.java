/*
 * Binds the zem-talk save screen to a FensaRenItem and a FensaRenZonePreviewViewModel. Each setter
 * sets its own dirty bit and requests a rebind. executeBindings takes and clears the bits under
 * the lock, then acts on them. When the item bit or the full-invalidate bit is set, it loads the
 * item's thumbnail into saveIcon and shows cancelButton only for ZEM_CON items. It wires listeners
 * only on full invalidation. Clicks on cancelButton and checkbox changes come back through
 * onItemClick and onItemChecked, which forward to whichever preview view model is stored at that
 * moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.PhotoImageLoader;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZonePreviewViewModel;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode;

import app.listener2.PositionCheckedListener;
import app.listener2.PositionClickListener;
import renroza.template.FensaRenItem;
import app.res.BindingIds;
import app.res.ViewIds;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class FensaRenZemTalkBinding extends FensaRenBaseBinding implements PositionClickListener.ClickCallback,
        PositionCheckedListener.CheckedCallback {

    /**
     * Slots 1 to 3 are absent here: they are the views with binding expressions (saveIcon,
     * checkBox, cancelButton), which mapBindings finds through their own layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleBarLayout, 4);
        sViewsWithIds.put(ViewIds.bottomLayout, 5);
        sViewsWithIds.put(ViewIds.zemTalkSaveOptionLayout, 6);
        sViewsWithIds.put(ViewIds.zemTalkSaveOptionTv, 7);
        sViewsWithIds.put(ViewIds.saveBtn, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener saveClickListener;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public FensaRenZemTalkBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FensaRenZemTalkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers: bindings[5], the bottom layout, becomes containerLayout, and
        // bindings[8], the save button, becomes confirmButton.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[1]
            , (CommonTxtBtnConfirm) bindings[8]
            , (CommonTxtBtnCancel) bindings[3]
            , (FrameLayout) bindings[4]
            , (CommonCheckBox) bindings[2]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveIcon.setTag(null);
        this.cancelButton.setTag(null);
        this.checkBox.setTag(null);
        setRootTag(root);
        // listeners
        this.saveClickListener = new PositionClickListener(this, 2);
        this.checkedChangeListener = new PositionCheckedListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. executeBindings reads it alone to attach
                // listeners, and inside mask 0xa to refresh the image and the visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(FensaRenZoneBaseViewModel Viewmodel) {
        // Sets no dirty bit and sends no notification: mViewModel is read nowhere in this class,
        // so there is nothing to refresh.
        this.mViewModel = Viewmodel;
    }

    @Override
    public void setItem(FensaRenItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks the item as changed; it falls inside mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setFensaRenViewModel(FensaRenZonePreviewViewModel FensaRenViewModel) {
        this.mFensaRenViewModel = FensaRenViewModel;
        synchronized(this) {
            // Bit 0x4 lies outside every mask that executeBindings tests, so this rebind changes
            // no view. The new view model only matters when the next click or check event reads
            // mFensaRenViewModel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.fensaRenViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        FensaRenItem item = mItem;
        com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode modeItem = null;
        java.lang.String itemEntityThumbPath = null;
        boolean mode = false;
        int modeTextVisibility = 0;

        // After setItem alone, dirtyFlags is 0x2 and 0x2 & 0xa is nonzero, so the item is re-read.
        // After setFensaRenViewModel alone, it is 0x4 and 0x4 & 0xa is 0, so this block is
        // skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null item leaves the path null and mode false, so cancelButton ends up GONE.
                if (item != null) {
                    itemEntityThumbPath = item.getThumbPath();
                    modeItem = item.getMode();
                }


                mode = (modeItem) != (null) ? modeItem.equals(ZoneMode.ZEM_CON) : false;
            if((dirtyFlags & 0xaL) != 0) {
                if(mode) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // the cancel button is only shown for ZEM_CON items
                modeTextVisibility = ((mode) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            PhotoImageLoader.setLocalImage(this.saveIcon, itemEntityThumbPath);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.cancelButton.setVisibility(modeTextVisibility);
        }
        // Listeners are attached once per full invalidation, not on each item change.
        if ((dirtyFlags & 0x8L) != 0) {

            // The cancel button, not the confirm button, receives the listener that ends in
            // editTextBtnClickAction.
            this.cancelButton.setOnClickListener(this.saveClickListener);
            // With a null InverseBindingListener, the adapter attaches checkedChangeListener as
            // given.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, this.checkedChangeListener, null);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        boolean fensaRenViewModelJavaLangObjectNull = false;
        FensaRenZonePreviewViewModel fensaRenViewModel = mFensaRenViewModel;


        fensaRenViewModelJavaLangObjectNull = (fensaRenViewModel) != (null);
        // A click while no preview view model is set does nothing.
        if (fensaRenViewModelJavaLangObjectNull) {



            fensaRenViewModel.editTextBtnClickAction();
        }
    }
    @Override
    public final void onItemChecked(int position, android.widget.CompoundButton button, boolean checked) {
        // localize variables for thread safety
        boolean fensaRenViewModelJavaLangObjectNull = false;
        FensaRenZonePreviewViewModel fensaRenViewModel = mFensaRenViewModel;


        fensaRenViewModelJavaLangObjectNull = (fensaRenViewModel) != (null);
        // Forwards the new checked state; the event is ignored while no preview view model is set.
        if (fensaRenViewModelJavaLangObjectNull) {



            fensaRenViewModel.onZemTalkSaveCheckedChanged(checked);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches by id. An unknown id returns false, and a value of the wrong type throws
        // ClassCastException on the cast.
        if (app.res.BindingIds.viewModel == variableId) {
            setViewModel((FensaRenZoneBaseViewModel) variable);
        } else if (app.res.BindingIds.item == variableId) {
            setItem((FensaRenItem) variable);
        } else if (app.res.BindingIds.fensaRenViewModel == variableId) {
            setFensaRenViewModel((FensaRenZonePreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
