/*
 * Binds one sort-list item layout: its root must be a ConstraintLayout holding an ImageView and a
 * TextView, each found by id. inflate creates the item, optionally adds it to a parent, and passes
 * it to bind, which returns the typed references or throws with the name of the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ViewIds;

 public final class AppUsageSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sortLabel;

  private AppUsageSortItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView sortLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.sortLabel = sortLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageSortItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root itself; when attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.layout_app_usage_sort_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageSortItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both views are missing only ivIconDesc is
      // reported.
      id = ViewIds.ivIconDesc;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.tvSort;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      // If the root is some other view type, this cast fails with ClassCastException instead of
      // the missing-view error.
      return new AppUsageSortItemBinding((ConstraintLayout) rootView, icon, sortLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
