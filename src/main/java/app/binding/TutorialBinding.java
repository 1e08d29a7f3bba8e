/*
 * Holds the tutorial image view for a data-binding subclass, which passes it in once through the
 * protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTutorial;

  protected TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTutorial = ivTutorial;
  }
}
