/*
 * Base binding for a color-choice list row: it holds the row's icon view and the ColorItem that
 * subclasses store through setViewData.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import renroza.template.ColorItem;

public abstract class ListItemFensaRenZoneEditTextColorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    /**
     * Read by the subclass rebind, which treats a null item as unselected.
     */
    protected ColorItem viewData;

    protected ListItemFensaRenZoneEditTextColorBinding(Object component, View root, int bindingCount, ImageView icon) {
        // ViewDataBinding sizes its table of observed local fields from bindingCount.
        super(component, root, bindingCount);
        this.icon = icon;
    }

    /**
     * Implementations store the item and request a rebind of the icon.
     */
    public abstract void setViewData(ColorItem viewData);
}
