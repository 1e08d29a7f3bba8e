/*
 * Binds one selectable emoticon template item to a two-image row. The item's selected flag and
 * template image URL drive the views, and a click on the first image hands the item's template
 * image to the item's onClick function. State lives in a dirty-bit mask guarded by the binding's
 * monitor: invalidateAll marks the mask stale and requests a rebind, and executeBindings later
 * reads and clears it before pushing values to the views. The click listener is built once in the
 * constructor and attached only on a full-invalidation pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.skt.lib_commonmodule.ui.fensaren.PhotoImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.listener2.PositionClickListener;
import renroza.template.SelectTemplateItem;
import app.res.DrawableRes;
import app.emoticon.TemplateItem;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class EmoticonItemBinding extends ItemFensaRenBinding implements PositionClickListener.ClickCallback {

    /**
     * Null because no view needs an id-to-slot lookup, so mapBindings reaches all three views
     * through their binding tags alone.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Built once and reused, so every pass that attaches it sets the same instance, and
     * onItemClick stays the only click entry point.
     */
    private final android.view.View.OnClickListener imageFirstandroidViewViewOnClickListener;

    /**
     * Bit 0x2 is the full-refresh bit and also drives the item work through the 0x3 mask. Starting
     * at -1 makes every bit dirty until the constructor's invalidateAll narrows the mask to 0x2.
     */
    private long dirtyFlags = -1L;

    public EmoticonItemBinding(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots: index 0 is the root layout, and indexes 1 and 2 are the two image views
        // handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private EmoticonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags after mapping drops the binding markers the layout used to locate
        // these views.
        this.rootLayout.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        setRootTag(root);
        // Registers this binding as the ClickCallback, so a click on the first image reaches
        // onItemClick below.
        this.imageFirstandroidViewViewOnClickListener = new PositionClickListener(this, 1);
        // Schedules the first pass, so the views are filled and the listener is attached even
        // before any item is set.
        invalidateAll();
    }

    public void invalidateAll() {
        // Replaces the mask rather than ORing into it. Because 0x2 & 0x3 is nonzero, a full
        // invalidation also recomputes every item-derived value.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never triggers a rebind here.
        return false;
    }

    /**
     * Ignores both position and view. A null item or a null onClick makes the click a no-op;
     * otherwise the function receives the item's template image, which may itself be null.
     */
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // item
        SelectTemplateItem item = this.mItem;
        // item.onClick != null
        boolean itemOnClickJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // item.onClick
            Function1<TemplateItem, Unit> itemOnClick = item.getOnClick();
            itemOnClickJavaLangObjectNull = (itemOnClick) != (null);
            if (itemOnClickJavaLangObjectNull) {
                itemOnClick.invoke(item.getTemplateImage());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and then zeroes the mask inside the lock, so a change arriving during the view
        // updates sets fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // item.templateImage
        TemplateItem itemTemplateImage = null;
        // item
        SelectTemplateItem item = this.mItem;
        // drawable
        Drawable drawable = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.templateImage != null
        boolean itemTemplateImageJavaLangObjectNull = false;
        // item.templateImage.imageUrl
        java.lang.String itemTemplateImageImageUrl = null;
        // item.selected
        boolean itemSelected = false;

        // Worked case: after invalidateAll the mask is 0x2, and 0x2 & 0x3 = 0x2, so this block
        // runs. With a null item, selected stays false and the template image stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item != null
                itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                    // read item.selected
                    itemSelected = item.isSelected();
                    // read item.templateImage
                    itemTemplateImage = item.getTemplateImage();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.selected ? @drawable/bg_make_template_emoticon_selector : null
                drawable = ((itemSelected) ? (AppCompatResources.getDrawable(imageSecond.getContext(), DrawableRes.bg_make_template_emoticon_selector)) : (null));

                // read item.templateImage != null
                itemTemplateImageJavaLangObjectNull = (itemTemplateImage) != (null);
            if (itemTemplateImageJavaLangObjectNull) {

                    // read item.templateImage.imageUrl
                    itemTemplateImageImageUrl = itemTemplateImage.getImageUrl();
            }
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {
            // Receives a null URL when the item or its template image is null; what is shown then
            // is left to PhotoImageLoader.
            PhotoImageLoader.loadImageWithFallback(this.imageFirst, itemTemplateImageImageUrl);
            ViewBindingAdapter.setBackground(this.imageSecond, drawable);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only a full invalidation carries 0x2, so the listener is attached on the first pass
            // and after each invalidateAll, not on every item change.
            this.imageFirst.setOnClickListener(imageFirstandroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing, reporting true in every case.
        boolean variableSet = true;
        return variableSet;
    }
}
