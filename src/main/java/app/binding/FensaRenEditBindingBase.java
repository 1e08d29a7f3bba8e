/*
 * Abstract data-binding base for a text-editing screen with a drawing canvas, a colour selector
 * list, guide texts, cancel and save buttons and a save-option check box. It keeps final
 * references to these views, which the subclass constructor supplies, plus a view model field that
 * the subclass's setViewModel fills.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.camera.MeiCanvasView;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneEditTextViewModel;
import androidx.databinding.ViewDataBinding;

abstract public class FensaRenEditBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final CommonTxtBtnCancel btnCancel;
    @NonNull
    public final LinearLayout colorListLayout;
    @NonNull
    public final ConstraintLayout colorSelectorLayout;
    @NonNull
    public final RecyclerView colorSelectorRv;
    @NonNull
    public final TextView locateTextGuideTv;
    @NonNull
    public final MeiCanvasView meiCanvasView;
    @NonNull
    public final CommonTxtBtnConfirm saveInGalleryBtn;
    @NonNull
    public final TextView textInputGuideTv;
    @NonNull
    public final FrameLayout titleBarLayout;
    @NonNull
    public final CommonCheckBox checkBox;
    @NonNull
    public final ConstraintLayout zemTalkSaveOptionLayout;
    @NonNull
    public final TextView zemTalkSaveOptionTv;
    /**
     * Kept here so the subclass's listener callbacks can read the current model when an event
     * fires. It is null until setViewModel is called and may be set back to null.
     */
    protected FensaRenZoneEditTextViewModel mViewModel;

    protected FensaRenEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bottomLayout
        , CommonTxtBtnCancel btnCancel
        , LinearLayout colorListLayout
        , ConstraintLayout colorSelectorLayout
        , RecyclerView colorSelectorRv
        , TextView locateTextGuideTv
        , MeiCanvasView meiCanvasView
        , CommonTxtBtnConfirm saveInGalleryBtn
        , TextView textInputGuideTv
        , FrameLayout titleBarLayout
        , CommonCheckBox checkBox
        , ConstraintLayout zemTalkSaveOptionLayout
        , TextView zemTalkSaveOptionTv
    ) {
        // Each view reference is assigned once, from what the subclass located in the inflated
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.btnCancel = btnCancel;
        this.colorListLayout = colorListLayout;
        this.colorSelectorLayout = colorSelectorLayout;
        this.colorSelectorRv = colorSelectorRv;
        this.locateTextGuideTv = locateTextGuideTv;
        this.meiCanvasView = meiCanvasView;
        this.saveInGalleryBtn = saveInGalleryBtn;
        this.textInputGuideTv = textInputGuideTv;
        this.titleBarLayout = titleBarLayout;
        this.checkBox = checkBox;
        this.zemTalkSaveOptionLayout = zemTalkSaveOptionLayout;
        this.zemTalkSaveOptionTv = zemTalkSaveOptionTv;
    }

    /**
     * Implementations store the model and schedule a rebind; the annotation permits null.
     */
    public abstract void setViewModel(@Nullable FensaRenZoneEditTextViewModel viewModel);
}
