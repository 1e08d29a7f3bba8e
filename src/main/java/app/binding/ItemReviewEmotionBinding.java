/*
 * View binding for a review block with an emotion icon, a review text and a review count. It is
 * built only from an existing view through bind, because no inflate method exists here; bind
 * checks the three children by id and throws naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReviewEmotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewCount;

  private ItemReviewEmotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivEmotion,
      @NonNull TextView tvReview, @NonNull TextView tvReviewCount) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivEmotion = ivEmotion;
    this.tvReview = tvReview;
    this.tvReviewCount = tvReviewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewEmotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.ivEmotion;
      ImageView ivEmotion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = ViewIds.tvReview;
      TextView tvReview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = ViewIds.tvReviewCount;
      TextView tvReviewCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      return new ItemReviewEmotionBinding((ConstraintLayout) rootView, rootLayout, ivEmotion, tvReview,
          tvReviewCount);
    }
    // Reached only after a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
