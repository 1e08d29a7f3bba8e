/*
 * Abstract data-binding base for an emoticon list item that exposes its check box and emoticon
 * image. Subclasses such as ListItemEmoticonEditBindingImpl find the two views and pass them to
 * the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;

public abstract class EmoticonItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final CommonCheckBox checkBox;

  @NonNull
  public final ImageView emoticonIcon;

  protected EmoticonItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonCheckBox checkBox, ImageView emoticonIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.emoticonIcon = emoticonIcon;
  }
}
