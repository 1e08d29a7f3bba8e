/*
 * Binds a single stick layout whose ConstraintLayout root is also exposed as layout, alongside one
 * ImageView found by id. inflate creates the view and delegates to bind, which throws naming the
 * id when the image view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ViewIds;

 public final class AppUsageStickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root; bind takes it from rootView without any id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView valueIcon;

  private AppUsageStickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView valueIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.valueIcon = valueIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageStickBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_app_usage_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageStickBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // The root itself serves as layout, so this cast runs before id is assigned; a root of the
      // wrong type fails here with ClassCastException rather than the missing-id message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.ivValue;
      ImageView valueIcon = ViewBindings.findChildViewById(rootView, id);
      if (valueIcon == null) {
        break missingId;
      }

      // The same passed view is stored twice, as both rootView and layout.
      return new AppUsageStickBinding((ConstraintLayout) rootView, layout, valueIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
