/*
 * Binds one row of the top-five list: a RoundedImageView thumbnail and an app name TextView under
 * a ConstraintLayout root. inflate builds the row layout and passes its root to bind. bind checks
 * the thumbnail and then the name, and throws a NullPointerException naming the first id that is
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.skt.tjuniorparents.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InduceAppReviewTop5ItemBinding implements ViewBinding {
  @NonNull
  public final TextView appNameText;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView thumbnailImage;

  private InduceAppReviewTop5ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView thumbnailImage, @NonNull TextView appNameText) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.appNameText = appNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InduceAppReviewTop5ItemBinding bind(@NonNull View view) {
    // The first view that is not found leaves the block with its id set for the error.
    int id;
    // For example, if ivThumbnail is found but tvAppName is not, id is R.id.tvAppName on leaving
    // the block, and the message ends with that id's resource name.
    missingId: {
      id = R.id.ivThumbnail;
      RoundedImageView thumbnailImage = (RoundedImageView) ViewBindings.findChildViewById(view, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView appNameText = (TextView) ViewBindings.findChildViewById(view, id);
      if (appNameText == null) {
        break missingId;
      }

      return new InduceAppReviewTop5ItemBinding((ConstraintLayout) view, thumbnailImage,
          appNameText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InduceAppReviewTop5ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InduceAppReviewTop5ItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the row root. attachToParent then adds the
    // row by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_induce_app_review_dialog_top5_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
