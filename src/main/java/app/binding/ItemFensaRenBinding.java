/*
 * Abstract data-binding base for a list item with two image views, which subclasses pass to the
 * protected constructor. It also holds a protected selectable template item field for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import renroza.template.SelectTemplateItem;
import androidx.databinding.ViewDataBinding;

abstract public class ItemFensaRenBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    protected SelectTemplateItem mItem;

    protected ItemFensaRenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageFirst
        , ImageView imageSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }
}
