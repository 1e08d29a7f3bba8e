/*
 * Binds the camera screen layout. mapBindings fills six slots: slot 0 holds the root
 * RelativeLayout, and slots 1 to 5 hold the preview frame, close button, button row, capture
 * button and switch button. The constructor passes slots 1 to 5 to SimpleCameraBinding in that
 * class's parameter order. With no variables bound, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class CameraBinding extends SimpleCameraBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.fl_camera, 1);
        sViewsWithIds.put(ViewIds.camera_close, 2);
        sViewsWithIds.put(ViewIds.camera_btn_layout, 3);
        sViewsWithIds.put(ViewIds.capture_button, 4);
        sViewsWithIds.put(ViewIds.camera_switch, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public CameraBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private CameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: slot 3 (camera_btn_layout) comes first, as a
        // RelativeLayout. The casts must follow the slots assigned in sViewsWithIds.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (ImageButton) bindings[2]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and queues the first binding pass through requestRebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, but no value is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
