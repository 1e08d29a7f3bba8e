/*
 * Data-binding class for a template-selection screen. Its only data-driven view is a preview image
 * fed by the view model's selected-template StateFlow. setViewModel, invalidateAll and flow
 * emissions each set a bit in dirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, registers the current flow in observer slot 0, reads its TemplateItem and loads the
 * preview URL into the image. The other mapped views are passed to the base class and left
 * untouched here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.res.BindingIds;
import app.res.ViewIds;
import app.emoticon.TemplateItem;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.PhotoImageLoader;
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;
import kotlinx.coroutines.flow.StateFlow;

public class FragmentFensaRenZoneSelectTemplateZemFilterBindingImpl extends GalleryTemplateBaseBinding {

    /**
     * Maps listed view ids to array slots 2 to 8 of the array built by mapBindings. Slots 0 and 1
     * hold views found by their tags, the root and the image cast below.
     */
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.titleBarLayout, 2);
        viewIdMap.put(ViewIds.templateSelectLayout, 3);
        viewIdMap.put(ViewIds.templateSelectDescTv, 4);
        viewIdMap.put(ViewIds.templateListLayout, 5);
        viewIdMap.put(ViewIds.bottomBtnLayout, 6);
        viewIdMap.put(ViewIds.galleryBtn, 7);
        viewIdMap.put(ViewIds.cameraBtn, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a flow emission, 0x2 a new view model, and 0x4 a full invalidation. The
     * starting value -1 sets every bit, so the first pass runs the whole binding.
     */
    private long dirtyFlags = -1;


    public FragmentFensaRenZoneSelectTemplateZemFilterBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one for each index from 0 to 8 read in the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private FragmentFensaRenZoneSelectTemplateZemFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[6],
                (CommonTxtBtnConfirm) bindings[8],
                (CommonTxtBtnCancel) bindings[7],
                (ImageView) bindings[1],
                (FensaRenZoneTemplateListLayout) bindings[5],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[3],
                (FrameLayout) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        previewImage.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the StateFlow registered in executeBindings.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelText((StateFlow<TemplateItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(StateFlow<TemplateItem> viewModelText, int fieldId) {
        // Only a whole-object change marks the binding dirty and returns true to queue a rebind.
        // Any other field id returns false and changes nothing.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FensaRenZoneMainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step. A change flagged afterwards therefore
        // keeps its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FensaRenZoneMainViewModel viewModel = this.viewModel;
        StateFlow<TemplateItem> viewModelText = null;
        String viewModelTextPreviewUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelText = viewModel.getSelectedTemplateFlow();
            }
            // Registering on every pass moves observation to the current view model's flow. With
            // no view model, null is passed, so no flow stays in slot 0 to trigger onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelText);



            TemplateItem viewModelTextValue = null;
            if (viewModelText != null) {
                viewModelTextValue = viewModelText.getValue();
            }


            // Example: with no view model, no flow value or a null item, the URL stays null, and
            // loadImageWithFallback is still called, with null.
            if (viewModelTextValue != null) {
                viewModelTextPreviewUrl = viewModelTextValue.getPreviewUrl();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Any of the three bits, for instance 0x2 alone after setViewModel, gives a nonzero
            // mask, so the image reloads.
            PhotoImageLoader.loadImageWithFallback(this.previewImage, viewModelTextPreviewUrl);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted and answered with true. A value of another type under
        // that id fails the cast with ClassCastException.
        if (app.res.BindingIds.viewModel == variableId) {
            setViewModel((FensaRenZoneMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
