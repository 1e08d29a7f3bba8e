/*
 * Concrete binding for the image-crop layout that only locates views. It fills its base class's
 * view fields from the inflated hierarchy and has no variables or binding expressions. Its one
 * dirty bit is set by invalidateAll and cleared by executeBindings, which does nothing else, so
 * hasPendingBindings is true only between an invalidation and the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.theartofdev.edmodo.cropper.CropImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ImageCropBindingImpl extends ActivityImageCropBinding  {

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // Every view except the root is found by id and stored at the slot given here; the root
        // occupies slot 0 and is found by its tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds.titleLayout, 1);
        VIEW_IDS.put(ViewIds.titleTv, 2);
        VIEW_IDS.put(ViewIds.imageLayout, 3);
        VIEW_IDS.put(ViewIds.cropImageView, 4);
        VIEW_IDS.put(ViewIds.cropGuideTv, 5);
        VIEW_IDS.put(ViewIds.ll_btn, 6);
        VIEW_IDS.put(ViewIds.btnCancel, 7);
        VIEW_IDS.put(ViewIds.btnSave, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // status bits
    private long mDirtyFlags = -1;

    public ImageCropBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private ImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CommonTxtBtnCancel) bindings[7]
                , (CommonTxtBtnConfirm) bindings[8]
                , (TextView) bindings[5]
                , (CropImageView) bindings[4]
                , (ConstraintLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (FrameLayout) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag used to find the root; setRootTag then records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Bit 0x1 is the only flag used; setting it keeps hasPendingBindings true until the
            // next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
