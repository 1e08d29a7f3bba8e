/*
 * Abstract data-binding base for a template selection screen with a preview image, a template
 * list, a description text, and confirm and cancel buttons. A subclass finds the views and passes
 * them in once, so the view fields never change. The protected FensaRenZoneMainViewModel is the
 * only mutable state, and its handling is left to the subclass through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;

public abstract class GalleryTemplateBaseBinding extends ViewDataBinding {


@NonNull
public final ConstraintLayout bottomBtnLayout;

@NonNull
public final CommonTxtBtnConfirm confirmButton;

@NonNull
public final CommonTxtBtnCancel cancelButton;

@NonNull
public final ImageView previewImage;

@NonNull
public final FensaRenZoneTemplateListLayout templateListLayout;

@NonNull
public final TextView templateSelectDescTv;

@NonNull
public final ConstraintLayout templateSelectLayout;

@NonNull
public final FrameLayout titleBarLayout;

/**
 * Starts null. How setViewModel stores the model and triggers a rebind is up to each subclass.
 */
protected FensaRenZoneMainViewModel viewModel;

protected GalleryTemplateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout bottomBtnLayout, CommonTxtBtnConfirm confirmButton,
        CommonTxtBtnCancel cancelButton, ImageView previewImage,
        FensaRenZoneTemplateListLayout templateListLayout, TextView templateSelectDescTv,
        ConstraintLayout templateSelectLayout, FrameLayout titleBarLayout) {
    // _localFieldCount sizes the table of observed fields that ViewDataBinding keeps for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBtnLayout = bottomBtnLayout;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.previewImage = previewImage;
    this.templateListLayout = templateListLayout;
    this.templateSelectDescTv = templateSelectDescTv;
    this.templateSelectLayout = templateSelectLayout;
    this.titleBarLayout = titleBarLayout;
}

public abstract void setViewModel(FensaRenZoneMainViewModel viewModel);
}
