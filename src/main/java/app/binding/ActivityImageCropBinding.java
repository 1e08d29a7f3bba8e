/*
 * Abstract data-binding base for an image-crop screen, holding typed references to its title bar,
 * crop view, guide text and cancel and save buttons. A subclass passes in the views it located
 * through the protected constructor. The static inflate methods create an instance from the
 * activity_image_crop layout through ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.theartofdev.edmodo.cropper.CropImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityImageCropBinding extends ViewDataBinding {

    @NonNull
    public final CommonTxtBtnCancel btnCancel;
    @NonNull
    public final CommonTxtBtnConfirm btnSave;
    @NonNull
    public final TextView cropGuideTv;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final ConstraintLayout imageLayout;
    @NonNull
    public final LinearLayout llBtn;
    @NonNull
    public final FrameLayout titleLayout;
    @NonNull
    public final TextView titleTv;

    protected ActivityImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonTxtBtnCancel btnCancel
        , CommonTxtBtnConfirm btnSave
        , TextView cropGuideTv
        , CropImageView cropImageView
        , ConstraintLayout imageLayout
        , LinearLayout llBtn
        , FrameLayout titleLayout
        , TextView titleTv
    ) {
        // The superclass gets the component, the root view and the number of observed local fields
        // first. Because the view fields are final, each is then assigned exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.cropGuideTv = cropGuideTv;
        this.cropImageView = cropImageView;
        this.imageLayout = imageLayout;
        this.llBtn = llBtn;
        this.titleLayout = titleLayout;
        this.titleTv = titleTv;
    }

    /**
     * Shorthand for the two-argument form, passing DataBindingUtil.getDefaultComponent() as the component.
     */
    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the root of the returned binding is not
        // yet part of any view hierarchy.
        return (ActivityImageCropBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_image_crop, null, false, component);
    }
}
