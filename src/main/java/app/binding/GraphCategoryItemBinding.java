/*
 * Binds one row of a graph's category list under a ConstraintLayout root: a rounded color swatch,
 * the category name and its usage text. inflate creates the row from its layout resource and
 * passes it to bind. bind finds the three views in order and returns a binding only when all are
 * present; otherwise it throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GraphCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivColor;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvUsage;

  private GraphCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivColor, @NonNull TextView tvCategory, @NonNull TextView tvUsage) {
    this.rootView = rootView;
    this.ivColor = ivColor;
    this.tvCategory = tvCategory;
    this.tvUsage = tvUsage;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root for bind. The parent only supplies
    // layout params.
    View root = inflater.inflate(LayoutRes.graph_category_list_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphCategoryItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If both the swatch and the usage text are absent, only ViewIds.ivColor is reported, because
    // the search stops at the first absence.
    missingId: {
      id = ViewIds.ivColor;
      RoundedImageView ivColor = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = ViewIds.tvCategory;
      TextView tvCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = ViewIds.tvUsage;
      TextView tvUsage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GraphCategoryItemBinding((ConstraintLayout) rootView, ivColor, tvCategory, tvUsage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
