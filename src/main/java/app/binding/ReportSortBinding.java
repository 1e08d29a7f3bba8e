/*
 * Holds typed references to a report sort layout rooted at a ConstraintLayout: an empty-state
 * layout, a list layout, two RecyclerViews and two text views. bind looks up six ids in a fixed
 * order and builds the holder only when all are found. Otherwise it throws with the resource name
 * of the first missing id, so a layout missing several views reports only the earliest one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final RecyclerView sortList;

  @NonNull
  public final RecyclerView usageList;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  private ReportSortBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout emptyLayout, @NonNull ConstraintLayout listLayout,
      @NonNull RecyclerView sortList, @NonNull RecyclerView usageList,
      @NonNull TextView moreText, @NonNull TextView titleText) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.listLayout = listLayout;
    this.sortList = sortList;
    this.usageList = usageList;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportSortBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // A break leaves the block before the return, so reaching the code after the block means id
    // holds the lookup that failed.
    missingId: {
      id = ViewIds.clEmpty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.clList;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.rvSort;
      RecyclerView sortList = ViewBindings.findChildViewById(rootView, id);
      if (sortList == null) {
        break missingId;
      }

      id = ViewIds.rvUsage;
      RecyclerView usageList = ViewBindings.findChildViewById(rootView, id);
      if (usageList == null) {
        break missingId;
      }

      id = ViewIds.tvMore;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so it must itself be a ConstraintLayout or this throws
      // ClassCastException.
      return new ReportSortBinding((ConstraintLayout) rootView, emptyLayout, listLayout, sortList,
          usageList, moreText, titleText);
    }
    // For example, when only the list layout is absent, the first lookup succeeds and the second
    // breaks with id set to ViewIds.clList, whose name then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
