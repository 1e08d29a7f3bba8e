/*
 * Implements the zone template list binding. setVisible and setImageUrl store their value, set a
 * dirty bit and request a rebind; executeBindings later turns the stored values into the
 * background image's visibility and picture. Bit 0x1 belongs to visible, 0x2 to imageUrl, and 0x4
 * is the full-invalidation bit. Each view update runs only when its own input or a full refresh is
 * dirty, and the mask is read and written under the binding's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.BindingIds;
import app.res.ViewIds;

public class FensaRenZoneTemplateListBindingImpl extends FensaRenZoneTemplateListBinding {

    /**
     * Only the pager and its indicator are found by id; the root and the background image come
     * from binding tags in slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.templateVp, 2);
        sViewsWithIds.put(ViewIds.templateVpIndicator, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public FensaRenZoneTemplateListBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: root at 0, background image at 1, pager at 2 and indicator at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FensaRenZoneTemplateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateGridListViewPager) bindings[2]
            , (com.skt.lib_commonmodule.ui.common.ViewPagerIndicator) bindings[3]
            );
        // Only the tag-mapped views have their tags cleared here.
        this.backgroundImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full bit. Since 0x4 is part of both the 0x5 and 0x6 checks, the
                // first pass updates visibility and image together.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisible(java.lang.Boolean visible) {
        this.visible = visible;
        synchronized(this) {
            // ORs into the mask rather than replacing it, so a pending imageUrl change is not
            // lost.
            dirtyFlags |= 0x1L;
        }
        // Property listeners are notified before the rebind is requested.
        notifyPropertyChanged(BindingIds.visible);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(java.lang.String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.imageUrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int visibleViewVISIBLEViewGONE = 0;
        java.lang.String imageUrl = null;
        java.lang.Boolean visible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        // Snapshots and clears the mask under the lock. The fields are read afterward, so a value
        // stored in between is applied now, and its bit stays set for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        visible = this.visible;
        imageUrl = this.imageUrl;

        // Worked case: after setVisible alone the mask is 0x1. Since 0x1 & 0x5 is nonzero,
        // visibility is recomputed; since 0x1 & 0x6 is zero, the image is not reloaded.
        if((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag hides the background
            // image.
            androidxDatabindingViewDataBindingSafeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // GONE rather than INVISIBLE, so a hidden background takes no layout space.
                visibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs when imageUrl or the full bit is dirty, passing a null URL through unchanged.
            com.skt.lib_commonmodule.ui.fensaren.PhotoImageLoader.loadImageWithFallback(this.backgroundImage, imageUrl);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.backgroundImage.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (app.res.BindingIds.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        } else if (app.res.BindingIds.imageUrl == variableId) {
            setImageUrl((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
