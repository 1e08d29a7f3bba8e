/*
 * Holds the GridView of a template grid layout for a data-binding subclass, which supplies it once
 * through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TemplateGridBinding extends ViewDataBinding {
  @NonNull
  public final GridView templateGridView;

  protected TemplateGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView templateGridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.templateGridView = templateGridView;
  }
}
