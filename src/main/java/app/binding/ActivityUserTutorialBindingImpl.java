/*
 * Wraps the tutorial screen's inflated layout. mapBindings walks the view tree once and fills six
 * slots: slot 0 holds the root LinearLayout, and slots 1 to 5 hold the close, indicator, pager,
 * previous and next views, which the superclass exposes as fields. No variables or expressions are
 * bound, so the only state is one dirty bit that construction sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.ui.common.view.NonSwipeViewPager;

import app.res.ViewIds;

public class ActivityUserTutorialBindingImpl extends UserTutorialBinding {

    /**
     * Keys are view ids and values are slots in the bindings array; each slot must be below the
     * count 6 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_close_btn, 1);
        sViewsWithIds.put(ViewIds.indicator, 2);
        sViewsWithIds.put(ViewIds.vp, 3);
        sViewsWithIds.put(ViewIds.iv_prev_btn, 4);
        sViewsWithIds.put(ViewIds.iv_next_btn, 5);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUserTutorialBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityUserTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave that view. ViewIds.indicator went to
        // slot 2, for example, so changing either side alone fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (ViewPagerIndicator) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (NonSwipeViewPager) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // There is nothing to write to the views, so the pass only marks the binding clean and
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
