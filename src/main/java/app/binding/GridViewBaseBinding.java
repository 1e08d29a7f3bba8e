/*
 * Abstract data-binding base that exposes a single GridView as a final field, set once by a
 * subclass constructor together with its count of observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GridViewBaseBinding extends ViewDataBinding {


@NonNull
public final GridView gridView;

protected GridViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GridView gridView
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
}

}
