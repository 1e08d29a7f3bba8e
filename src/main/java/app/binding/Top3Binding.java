/*
 * Binds an already inflated top-three section: a ConstraintLayout root with an empty-state layout,
 * a RecyclerView, a title and a divider. Only bind exists. It looks the four children up by id in
 * a fixed order and either returns the filled binding or throws a NullPointerException naming the
 * first missing id.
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

 public final class Top3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under clEmpty, the same id the other list sections use; the lookup stays within
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  private Top3Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView, @NonNull View divider) {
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
  public static Top3Binding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = ViewIds.clEmpty;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // rvTop3 is the only id here that differs from the top-five binding, so the two classes
      // accept layouts that differ only in the list id.
      id = ViewIds.rvTop3;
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

      // Reached with all four children found; a root of another type makes this cast throw.
      return new Top3Binding((ConstraintLayout) rootView, layout, recyclerView, titleView, divider);
    }
    // id is the first one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
