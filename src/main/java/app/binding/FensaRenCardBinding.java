/*
 * Binds a selectable template item to a card made of a container, a rounded image and a title
 * text. bindItem stores the item, sets a dirty bit and requests a rebind. executeBindings later
 * takes and clears those bits under the object's lock, reads the title and type from the item's
 * template, picks the image source by type, then loads the image and sets the title. bindItem and
 * invalidateAll write mDirtyFlags under the same lock, so a change made during a pass stays
 * pending for the next one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.emoticon.TemplateItem;
import app.res.BindingIds;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import com.skt.lib_commonmodule.ui.fensaren.PhotoImageLoader;
import renroza.template.SelectTemplateItem;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FensaRenCardBinding extends RoundImageItemBinding  {

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = null;
    }
    // status bits
    private long mDirtyFlags = -1;

    public FensaRenCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the three tagged views (container, image, title) into an array by index;
        // VIEW_IDS is null because no views are located by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }
    private FensaRenCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (RoundRectCornerImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.container.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void bindItem(@Nullable SelectTemplateItem item) {
        this.item = item;
        synchronized(this) {
            // OR-ing keeps any bits already pending, such as a full invalidation that has not run
            // yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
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
            // Assigns rather than ORs, replacing pending bits with the single full-invalidation
            // bit; the 0x3 mask in executeBindings still covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a bindItem call racing with
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean typeEqualsC001 = false;
        String imageLoadCustomItemUrl = null;
        String imageName = null;
        String titleNameItemTemplateItemTitle = null;
        String imageLoadCustomItemThumbPath = null;
        TemplateItem item = null;
        SelectTemplateItem itemVal = this.item;
        String typeName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (itemVal != null) {
                    // read item.getTemplateItem()
                    item = itemVal.getTemplateImage();
                }


                if (item != null) {
                    // read item.getTemplateItem().getTitle()
                    titleNameItemTemplateItemTitle = item.getTitle();
                }
                if (item != null) {
                    // read item.getTemplateItem().getType()
                    typeName = item.getType();
                }


                // read ("C001").equals(item.getTemplateItem() != null ? item.getTemplateItem().getType() : null)
                typeEqualsC001 = ("C001").equals(typeName);
            // The comparison above is made on the literal "C001", so a null type gives false. This
            // branch then marks 0x8 to read the image URL or 0x4 to read the image name, and only
            // that one field is fetched below.
            if((dirtyFlags & 0x3L) != 0) {
                if(typeEqualsC001) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (item != null) {
                    // read item.getTemplateItem().getImageUrl()
                    imageLoadCustomItemUrl = item.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    // read item.getTemplateItem().getImageName()
                    imageName = item.getImageName();
                }
        }

        // Example: type "C001" with URL u and name n gives path u, any other type gives n, and a
        // null item gives null whatever its type.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !(item == null) ? ((C001).equals(item.getTemplateItem().getType()) ? item.getTemplateItem().getImageUrl() : item.getTemplateItem().getImageName()) : null
                imageLoadCustomItemThumbPath = ((itemVal) != (null)) ? ((typeEqualsC001) ? imageLoadCustomItemUrl : imageName) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every item change or invalidation, so a null item passes a null path to the
            // loader and a null title to the text view.
            PhotoImageLoader.loadImageFromUrl(this.image, imageLoadCustomItemThumbPath);
            TextViewBindingAdapter.setText(this.titleText, titleNameItemTemplateItemTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the item variable id is accepted; the boolean tells the caller whether this binding
        // recognised the id.
        if (app.res.BindingIds.item == variableId) {
            bindItem((SelectTemplateItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
