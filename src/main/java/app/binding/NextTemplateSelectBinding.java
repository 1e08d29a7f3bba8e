/*
 * Keeps the title image in step with the view model's selected template. setViewModel stores the
 * model, marks bit 0x2 and requests a rebind. executeBindings reads selectedTemplateFlow,
 * registers it as observed field 0, and loads the current item's imageUrl into titleImage. Later
 * emissions of the flow reach onFieldChange, which marks bit 0x1 and causes another pass.
 * mDirtyFlags is shared by these methods and guarded by the object's lock.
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

public class NextTemplateSelectBinding extends NextTemplateSelectBaseBinding  {

/**
 * Maps view ids to array slots. Slots 0 and 1 are absent here, so the root and the title image
 * come from the layout's tagged views.
 */
private static final android.util.SparseIntArray sIncludedViews = new android.util.SparseIntArray();
static {
sIncludedViews.put(ViewIds.titleBarLayout, 2);
sIncludedViews.put(ViewIds.templateSelectLayout, 3);
sIncludedViews.put(ViewIds.templateSelectDescTv, 4);
sIncludedViews.put(ViewIds.templateListLayout, 5);
sIncludedViews.put(ViewIds.bottomBtnLayout, 6);
sIncludedViews.put(ViewIds.nextBtn, 7);
}
// views
@NonNull
private final ConstraintLayout rootLayout;

public NextTemplateSelectBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots, matching indexes 0 to 7 read by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sIncludedViews));
}
private NextTemplateSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, used for the flow. nextButton takes slot 7, the view
    // with id nextBtn, and titleImage takes slot 1.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm) bindings[7]
        , (com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tags removes the binding markers from these views once they are mapped.
    this.rootLayout.setTag(null);
    this.titleImage.setTag(null);
    setRootTag(root);
    invalidateAll();
}

public void invalidateAll() {
    synchronized(this) {
            // Sets only bit 0x4. Because the 0x7 mask includes it, the first pass loads the title
            // image even with no view model set.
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
public void setViewModel(com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // OR-ing keeps pending bits, so a flow change and a new model arriving together are
        // handled by one pass.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(app.res.BindingIds.viewModel);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking the flags and clearing them under the lock means a change made during this pass
        // sets fresh bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelSelectedTemplateFlowGetValueImageUrl = null;
    app.emoticon.TemplateItem viewModelSelectedTemplateFlowGetValue = null;
    FensaRenZoneMainViewModel viewModel = this.viewModel;
    kotlinx.coroutines.flow.StateFlow<app.emoticon.TemplateItem> viewModelSelectedTemplateFlow = null;

    if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.selectedTemplateFlow
                viewModelSelectedTemplateFlow = viewModel.getSelectedTemplateFlow();
            }
        // Registration replaces the flow held in slot 0. Passing null when the model is absent
        // stops observing the previous model's flow.
        androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedTemplateFlow);


            if (viewModelSelectedTemplateFlow != null) {
                    // read viewModel.selectedTemplateFlow.getValue()
                    viewModelSelectedTemplateFlowGetValue = viewModelSelectedTemplateFlow.getValue();
            }
            // With no view model, or a flow whose current value is null, the url stays null and
            // loadImageWithFallback still runs with null.
            if (viewModelSelectedTemplateFlowGetValue != null) {
                    // read viewModel.selectedTemplateFlow.getValue().imageUrl
                    viewModelSelectedTemplateFlowGetValueImageUrl = viewModelSelectedTemplateFlowGetValue.getImageUrl();
            }
    }
    // Any dirty bit reloads the image. For example, a pass with flags 0x2 after setViewModel gives
    // 0x2 & 0x7 = 0x2, which is non-zero.
    if ((dirtyFlags & 0x7L) != 0) {

            PhotoImageLoader.loadImageWithFallback(this.titleImage, viewModelSelectedTemplateFlowGetValueImageUrl);
    }
}
private boolean onChangeViewModelLabel(kotlinx.coroutines.flow.StateFlow<app.emoticon.TemplateItem> ViewModelSelectedTemplateFlowValue, int fieldId) {
    // Only the whole-object change id marks the flow dirty. Any other id returns false and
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
        flag 0 (0x1L): viewModel.selectedTemplateFlow
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id. A value of the wrong type throws
        // ClassCastException at the cast.
        if (app.res.BindingIds.viewModel == variableId) {
            setViewModel((com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
