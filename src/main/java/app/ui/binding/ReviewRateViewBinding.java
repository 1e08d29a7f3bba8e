/*
 * Gives typed access to seven required child views under a ConstraintLayout root: three
 * ReviewValueCircleView instances and four TextViews. Like the other bindings that offer only
 * bind, it works on a root the caller has already inflated. Lookups run in a fixed order, the
 * object is created only when every view is found, and the first missing id is reported in the
 * exception that is thrown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.report.view.ReviewValueCircleView;

public final class ReviewRateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three ReviewValueCircleView fields share a type, so only their ids tell them apart. Each
   * is filled from its own lookup in bind.
   */
  @NonNull
  public final ReviewValueCircleView hateCircleView;

  @NonNull
  public final ReviewValueCircleView likeCircleView;

  @NonNull
  public final ReviewValueCircleView normalCircleView;

  @NonNull
  public final TextView tvRateTitle;

  @NonNull
  public final TextView tvTypeHate;

  @NonNull
  public final TextView tvTypeLike;

  @NonNull
  public final TextView tvTypeNormal;

  /**
   * The constructor is private, so bind is the only place that creates instances. It stores the
   * references in the same order as the parameters.
   */
  private ReviewRateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReviewValueCircleView hateCircleView,
      @NonNull ReviewValueCircleView likeCircleView,
      @NonNull ReviewValueCircleView normalCircleView, @NonNull TextView tvRateTitle,
      @NonNull TextView tvTypeHate, @NonNull TextView tvTypeLike, @NonNull TextView tvTypeNormal) {
    this.rootView = rootView;
    this.hateCircleView = hateCircleView;
    this.likeCircleView = likeCircleView;
    this.normalCircleView = normalCircleView;
    this.tvRateTitle = tvRateTitle;
    this.tvTypeHate = tvTypeHate;
    this.tvTypeLike = tvTypeLike;
    this.tvTypeNormal = tvTypeNormal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewRateViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // failed.
    int id;
    missingId: {
      // A view with this id that is not a ReviewValueCircleView makes this assignment throw
      // ClassCastException. It does not take the missing-view path.
      id = R.id.hateCircleView;
      ReviewValueCircleView hateCircleView = ViewBindings.findChildViewById(rootView, id);
      if (hateCircleView == null) {
        break missingId;
      }

      id = R.id.likeCircleView;
      ReviewValueCircleView likeCircleView = ViewBindings.findChildViewById(rootView, id);
      if (likeCircleView == null) {
        break missingId;
      }

      id = R.id.normalCircleView;
      ReviewValueCircleView normalCircleView = ViewBindings.findChildViewById(rootView, id);
      if (normalCircleView == null) {
        break missingId;
      }

      id = R.id.tvRateTitle;
      TextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeHate;
      TextView tvTypeHate = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeHate == null) {
        break missingId;
      }

      id = R.id.tvTypeLike;
      TextView tvTypeLike = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLike == null) {
        break missingId;
      }

      id = R.id.tvTypeNormal;
      TextView tvTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeNormal == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all seven lookups have passed. Any other
      // root type throws ClassCastException here.
      return new ReviewRateViewBinding((ConstraintLayout) rootView, hateCircleView, likeCircleView,
          normalCircleView, tvRateTitle, tvTypeHate, tvTypeLike, tvTypeNormal);
    }
    // This line is reached only through a break. For example, if tvTypeLike is absent but the
    // three circle views and tvRateTitle and tvTypeHate were found, the message names tvTypeLike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
