/*
 * Binds an emoticon item layout that has no variables and no observed fields. The views are mapped
 * once in the constructor and handed to EmoticonBaseBinding. After that, each rebind pass only
 * clears the dirty flag, and hasPendingBindings reports whether a pass is still due.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class ComTalkEmoticonItemBindingImpl extends EmoticonBaseBinding  {

private static final android.util.SparseIntArray sIncludedViews = new android.util.SparseIntArray();
static {
sIncludedViews.put(ViewIds.emoticon_item, 1);
}

public ComTalkEmoticonItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a two-slot array, putting the view whose id is emoticon_item in slot 1 as
    // listed in sIncludedViews.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sIncludedViews));
}
private ComTalkEmoticonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed fields, since nothing in this layout is observed. Slot 1
    // becomes the image and slot 0 the container.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Clearing the tag removes the binding marker from the container once it is mapped. setRootTag
    // then links this binding to root.
    this.emoticonContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
}

public void invalidateAll() {
    synchronized(this) {
            // Replaces the all-ones starting value with only the invalidateAll bit, so
            // hasPendingBindings stays true until executeBindings clears it.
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
    protected boolean onFieldChange(int localFieldId, Object observable,
            int fieldId) {
        return false;
    }

@Override
protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
