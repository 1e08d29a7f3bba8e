/*
 * Binds an already inflated top-five section: a ConstraintLayout root with an empty-state layout,
 * a RecyclerView, a title and a divider, looked up by id in that order. Callers pass the view to
 * bind, which throws naming the first missing id. The empty-top-five binding resolves the same
 * four ids with the same root cast, so either class can bind a root that has them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

 public final class Top5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView top5List;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  private Top5Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView top5List, @NonNull TextView titleView, @NonNull View divider) {
    this.rootView = rootView;
    this.layout = layout;
    this.top5List = top5List;
    this.titleView = titleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Top5Binding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of rootView, so an id elsewhere in the
      // window is never matched.
      id = ViewIds.clEmpty;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.rvTop5;
      RecyclerView top5List = ViewBindings.findChildViewById(rootView, id);
      if (top5List == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // All children were found; the root must be a ConstraintLayout for this cast to succeed.
      return new Top5Binding((ConstraintLayout) rootView, layout, top5List, titleView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
