/*
 * Keeps the preview image in step with the view model's selected template. Setting the view model
 * marks a dirty bit and requests a rebind. executeBindings then reads selectedTemplateFlow,
 * registers it as observed field 0, and loads the current item's imageUrl into the image. Later
 * emissions of that flow reach onFieldChange, which marks bit 0x1 and causes another pass.
 * mDirtyFlags is the state these methods share; it is read and written under the object's lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.fensaren.PhotoImageLoader;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;

public class GalleryTemplateSelectBinding extends FensaRenZoneBaseBinding  {

/**
 * Maps view ids to slots of the array that mapBindings fills. Slots 0 and 1 are not listed here,
 * so those views come from the layout's tagged views rather than from this table.
 */
private static final android.util.SparseIntArray sIncludedViews = new android.util.SparseIntArray();
static {
sIncludedViews.put(ViewIds.titleBarLayout, 2);
sIncludedViews.put(ViewIds.templateSelectLayout, 3);
sIncludedViews.put(ViewIds.templateSelectDescTv, 4);
sIncludedViews.put(ViewIds.templateListLayout, 5);
sIncludedViews.put(ViewIds.bottomBtnLayout, 6);
sIncludedViews.put(ViewIds.galleryBtn, 7);
sIncludedViews.put(ViewIds.cameraBtn, 8);
}
// views
@NonNull
private final ConstraintLayout rootLayout;

public GalleryTemplateSelectBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots, matching indexes 0 to 8 read by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sIncludedViews));
}
private GalleryTemplateSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, used for the flow. confirmButton takes slot 8, the
    // view with id cameraBtn, and cancelButton takes slot 7, the view with id galleryBtn.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm) bindings[8]
        , (com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tags removes the binding markers from these views once they are mapped.
    this.rootLayout.setTag(null);
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
}

public void invalidateAll() {
    synchronized(this) {
            // Sets only bit 0x4. Because the 0x7 mask in executeBindings includes it, the first
            // pass loads the image even before any view model is set.
            mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object observable,
            int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabel(
                        (kotlinx.coroutines.flow.StateFlow<app.emoticon.TemplateItem>) observable,
                        fieldId);
        }
        return false;
    }

@Override
public void setTemplateViewModel(com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel TemplateViewModel) {
    this.mTemplateViewModel = TemplateViewModel;
    synchronized(this) {
        // OR-ing keeps any bit already pending, so a flow change and a new model in the same frame
        // are both handled by one pass.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(app.res.BindingIds.templateViewModel);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    // Taking the flags and clearing them under the lock means a change made during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String templateViewModelSelectedTemplateFlowGetValueImageUrl = null;
    app.emoticon.TemplateItem templateViewModelSelectedTemplateFlowGetValue = null;
    FensaRenZoneMainViewModel templateViewModel = this.mTemplateViewModel;
    kotlinx.coroutines.flow.StateFlow<app.emoticon.TemplateItem> templateViewModelSelectedTemplateFlow = null;

    if ((dirtyFlags & 0x7L) != 0) {



            if (templateViewModel != null) {
                // read templateViewModel.selectedTemplateFlow
                templateViewModelSelectedTemplateFlow = templateViewModel.getSelectedTemplateFlow();
            }
        // Registration replaces whatever flow occupied slot 0. Passing null when there is no view
        // model drops the old observation, so a replaced model's flow stops triggering rebinds.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, templateViewModelSelectedTemplateFlow);


            if (templateViewModelSelectedTemplateFlow != null) {
                    // read templateViewModel.selectedTemplateFlow.getValue()
                    templateViewModelSelectedTemplateFlowGetValue = templateViewModelSelectedTemplateFlow.getValue();
            }
            // Each read guards the previous one. For example, with no view model the flow, item
            // and url all stay null, and loadImageWithFallback is still called with a null url.
            if (templateViewModelSelectedTemplateFlowGetValue != null) {
                    // read templateViewModel.selectedTemplateFlow.getValue().imageUrl
                    templateViewModelSelectedTemplateFlowGetValueImageUrl = templateViewModelSelectedTemplateFlowGetValue.getImageUrl();
            }
    }
    // Uses the same mask as the read block, so the image reloads on every pass that has any bit
    // set, even when only the view model reference changed.
    if ((dirtyFlags & 0x7L) != 0) {

            PhotoImageLoader.loadImageWithFallback(this.imageView, templateViewModelSelectedTemplateFlowGetValueImageUrl);
    }
}
private boolean onChangeViewModelLabel(kotlinx.coroutines.flow.StateFlow<app.emoticon.TemplateItem> ViewModelSelectedTemplateFlowValue, int fieldId) {
    // Only the whole-object change id marks the flow dirty. Any other field id returns false and
    // requests no rebind.
    if (fieldId == app.res.BindingIds.all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
}

// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): templateViewModel.selectedTemplateFlow
        flag 1 (0x2L): templateViewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller can tell the variable is not part
        // of this layout. A value of the wrong type throws ClassCastException at the cast.
        if (app.res.BindingIds.templateViewModel == variableId) {
            setTemplateViewModel((com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
