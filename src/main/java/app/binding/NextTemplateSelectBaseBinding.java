/*
 * Abstract data-binding base for a template selection step with a title image, a template list, a
 * description text and a single next button. A subclass finds the views and passes them in once,
 * so the view fields are fixed after construction. The protected FensaRenZoneMainViewModel is the
 * only mutable state, set through the subclass's setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;

public abstract class NextTemplateSelectBaseBinding extends ViewDataBinding {


@NonNull
public final ConstraintLayout bottomBtnLayout;

@NonNull
public final CommonTxtBtnConfirm nextButton;

@NonNull
public final FensaRenZoneTemplateListLayout templateListLayout;

@NonNull
public final TextView templateSelectDescTv;

@NonNull
public final ConstraintLayout templateSelectLayout;

@NonNull
public final FrameLayout titleBarLayout;

@NonNull
public final ImageView titleImage;

/**
 * Null until a subclass's setViewModel stores a model here; executeBindings in
 * NextTemplateSelectBinding reads it from this field.
 */
protected FensaRenZoneMainViewModel viewModel;

protected NextTemplateSelectBaseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout bottomBtnLayout, CommonTxtBtnConfirm nextButton,
        FensaRenZoneTemplateListLayout templateListLayout, TextView templateSelectDescTv,
        ConstraintLayout templateSelectLayout, FrameLayout titleBarLayout, ImageView titleImage) {
    // _localFieldCount sizes the table of observed fields that ViewDataBinding keeps for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBtnLayout = bottomBtnLayout;
    this.nextButton = nextButton;
    this.templateListLayout = templateListLayout;
    this.templateSelectDescTv = templateSelectDescTv;
    this.templateSelectLayout = templateSelectLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleImage = titleImage;
}

public abstract void setViewModel(com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel viewModel);
}
