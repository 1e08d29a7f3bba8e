/*
 * Gives typed access to five required child views under a ConstraintLayout root. The class has no
 * inflate method, so the caller must supply a root that is already inflated and pass it to bind.
 * bind checks each id in order and creates the object only if all five are found. Otherwise it
 * throws an exception that names the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.tjuniorparents.R;

public final class ReviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTxtSubBtnCancel btnReviewMore;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final RecyclerView rvReview;

  @NonNull
  public final TextView tvReviewTitle;

  /**
   * This field is typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vBottomMargin;

  private ReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTxtSubBtnCancel btnReviewMore, @NonNull ConstraintLayout clEmpty,
      @NonNull RecyclerView rvReview, @NonNull TextView tvReviewTitle, @NonNull View vBottomMargin) {
    this.rootView = rootView;
    this.btnReviewMore = btnReviewMore;
    this.clEmpty = clEmpty;
    this.rvReview = rvReview;
    this.tvReviewTitle = tvReviewTitle;
    this.vBottomMargin = vBottomMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first lookup that returns null. id keeps that id so it can be
    // reported after the block.
    missingId: {
      id = R.id.btnReviewMore;
      CommonTxtSubBtnCancel btnReviewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewMore == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.rvReview;
      RecyclerView rvReview = ViewBindings.findChildViewById(rootView, id);
      if (rvReview == null) {
        break missingId;
      }

      id = R.id.tvReviewTitle;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.vBottomMargin;
      View vBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vBottomMargin == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups have succeeded. A root of
      // another type throws ClassCastException here.
      return new ReviewListBinding((ConstraintLayout) rootView, btnReviewMore, clEmpty, rvReview,
          tvReviewTitle, vBottomMargin);
    }
    // This line is reached only through a break. For example, if rvReview is missing, the message
    // ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
