/*
 * Binds an already inflated recently-installed section: a ConstraintLayout root with an
 * empty-state layout, a RecyclerView, a title and a divider. There is no inflate method, so
 * callers pass an existing view to bind. bind finds the four children by id in order and throws
 * naming the first one absent.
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

 public final class RecentInstalledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under clEmpty; the lookup searches only below rootView, so other sections using this id
   * do not interfere.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  private RecentInstalledBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView, @NonNull View divider) {
    this.rootView = rootView;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentInstalledBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = ViewIds.clEmpty;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The list id is specific to this section, while clEmpty, tvTitle and vDivider are the same
      // ids the top-three and top-five bindings look up.
      id = ViewIds.rvRecentInstalled;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Every lookup succeeded; the cast throws if the root is not a ConstraintLayout.
      return new RecentInstalledBinding((ConstraintLayout) rootView, layout, recyclerView,
          titleView, divider);
    }
    // id names whichever child was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
