/*
 * Gives typed access to the views of the limit-count layout through view binding, with no binding
 * expressions. inflate always inflates without attaching, adds the root to the parent itself when
 * asked, and then hands the root to bind. bind looks up each required child by id in a fixed
 * order. It either builds the binding or throws, naming the first missing id.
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

import app.res.LayoutRes;
import app.res.ViewIds;

public final class LimitCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView countStatusTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconIv;

  private LimitCountBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView countStatusTv, @NonNull TextView descTv, @NonNull View dividerView,
      @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.layout = layout;
    this.countStatusTv = countStatusTv;
    this.descTv = descTv;
    this.dividerView = dividerView;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitCountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the returned view is the layout root rather than the parent.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes.layout_limit_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitCountBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, so only a complete set of views reaches the
    // return.
    missingId: {
      // This cast throws ClassCastException if the root is not a ConstraintLayout, before any
      // child lookup.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.countStatusTv;
      TextView countStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (countStatusTv == null) {
        break missingId;
      }

      id = ViewIds.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      return new LimitCountBinding((ConstraintLayout) rootView, layout, countStatusTv, descTv,
          dividerView, iconIv);
    }
    // Reached only through a break. The id of the first missing view is resolved to its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
