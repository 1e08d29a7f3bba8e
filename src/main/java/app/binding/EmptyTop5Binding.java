/*
 * Binds an already inflated section that shows a top-five list: a ConstraintLayout root containing
 * an empty-state layout, a RecyclerView, a title and a divider. Only bind is offered, so the
 * caller supplies the view. bind looks up the four children by id in order and throws on the first
 * one absent.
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

 public final class EmptyTop5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under clEmpty, an id that the recent-installed, top-three and top-five bindings also
   * look up; the search is limited to rootView, so these sections do not collide.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView top5List;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  private EmptyTop5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull RecyclerView top5List,
      @NonNull TextView titleView, @NonNull View divider) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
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
  public static EmptyTop5Binding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so a matching id elsewhere in the window
      // is not picked up.
      id = ViewIds.clEmpty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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

      // All four children exist at this point; the root is cast to ConstraintLayout, which throws
      // if the layout root has another type.
      return new EmptyTop5Binding((ConstraintLayout) rootView, emptyLayout, top5List, titleView,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
