/*
 * Abstract data-binding base for an emoticon item layout that exposes its image and container as
 * final fields. A subclass such as ComTalkEmoticonItemBindingImpl finds the views and passes them
 * to this constructor, together with its count of observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmoticonBaseBinding extends ViewDataBinding {


@NonNull
public final ImageView emoticonImage;

@NonNull
public final LinearLayout emoticonContainer;

protected EmoticonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView emoticonImage
        , LinearLayout emoticonContainer
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emoticonImage = emoticonImage;
    this.emoticonContainer = emoticonContainer;
}

}
