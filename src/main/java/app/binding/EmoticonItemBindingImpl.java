/*
 * Binds a ColorItem to a layout holding one ImageView, and shows a selection background on the
 * icon only when the item reports itself selected. setViewData and invalidateAll record pending
 * work as bits in dirtyFlags under the object's lock and request a rebind. executeBindings later
 * takes and clears those bits in one step, then sets the icon drawable. setVariable routes the
 * generic viewData variable id to setViewData.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import renroza.template.ColorItem;
import app.res.BindingIds;
import app.res.DrawableRes;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class EmoticonItemBindingImpl extends ListItemFensaRenZoneEditTextColorBinding {

    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    // bit 0: viewData changed, bit 1: full rebind requested
    private long dirtyFlags = -1L;

    public EmoticonItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View rootView) {
        // mapBindings collects two views from the tree: index 0 is the root ConstraintLayout and
        // index 1 is the icon, which the private constructor unpacks.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2,
                null, sViewsWithIds));
    }
    private EmoticonItemBindingImpl(DataBindingComponent bindingComponent, View rootView,
                                    Object[] bindings) {
        super(bindingComponent, rootView, 0
                , (ImageView) bindings[1]
                );
        // Clears the layout tags now that the views are mapped.
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(rootView);

        // Schedules the first bind, so the icon reflects viewData even if setViewData is never
        // called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so this stays true from construction until
            // executeBindings clears the flags.
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 1 alone already forces every binding in
            // executeBindings.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setViewData(ColorItem viewData) {
        this.viewData = viewData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so a setViewData arriving during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean modeValue = false;
        ColorItem viewDataValue = viewData;
        Drawable modeViewDatabgMakeTemplateEmoticonTextColorSelectedViewDatabgMakeTemplateEmoticonTextColor = null;

        // Mask 0x3 covers both the viewData bit and the full-rebind bit, and either one recomputes
        // the drawable.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null viewData leaves modeValue false and is treated as unselected.
                if (viewDataValue != null) {
                    modeValue = viewDataValue.isSelected();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modeValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // only a selected item gets the selection background
                if (modeValue) {
                    // For example, isSelected() true loads the selected background through
                    // AppCompatResources with the icon's context, while false leaves the drawable
                    // null.
                    modeViewDatabgMakeTemplateEmoticonTextColorSelectedViewDatabgMakeTemplateEmoticonTextColor = AppCompatResources.getDrawable(icon.getContext(),
                    DrawableRes.bg_make_template_emoticon_text_color_selected);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null drawable clears the icon, so deselecting an item removes the background on
            // the next bind.
            ImageViewBindingAdapter.setImageDrawable(this.icon, modeViewDatabgMakeTemplateEmoticonTextColorSelectedViewDatabgMakeTemplateEmoticonTextColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewData
        flag 1 (0x2L): null
        flag 2 (0x4L): viewData.isSelected() is false
        flag 3 (0x8L): viewData.isSelected() is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewData id is accepted, and any other id returns false so the caller knows
        // nothing was applied; a value that is not a ColorItem throws ClassCastException.
        if (app.res.BindingIds.viewData == variableId) {
            setViewData((ColorItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
