/*
 * Binds the three children of a compare-app block, a rounded thumbnail and two text views, to
 * typed fields under a ConstraintLayout root. There is only bind and no inflate: callers pass a
 * view already in the hierarchy, and CompareItemBinding binds its month and week blocks this way.
 * A missing child makes bind throw a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompareAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivThumbnail;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCompare;

  private CompareAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivThumbnail, @NonNull TextView tvAppName,
      @NonNull TextView tvCompare) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvAppName = tvAppName;
    this.tvCompare = tvCompare;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareAppBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in the order thumbnail, app name, compare text. The first one absent decides
      // the id in the message, even when later ones are missing too.
      id = ViewIds.ivThumbnail;
      RoundedImageView ivThumbnail = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = ViewIds.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ViewIds.tvCompare;
      TextView tvCompare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCompare == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CompareAppBinding((ConstraintLayout) rootView, ivThumbnail, tvAppName, tvCompare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
