/*
 * Binds a comparison card: a title, a divider, an empty-state layout, a content LinearLayout and
 * two nested compare-app blocks, one for month and one for week. bind finds each view under the
 * card root in order. For each block it finds the block's root view and then delegates to
 * CompareAppBinding.bind, so those fields hold nested bindings rather than views. A missing view
 * at either level ends in a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ViewIds.clEmpty.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final CompareAppBinding compareMonth;

  @NonNull
  public final CompareAppBinding compareWeek;

  /**
   * Bound from ViewIds.llContent.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from ViewIds.tvTitle.
   */
  @NonNull
  public final TextView title;

  /**
   * Bound from ViewIds.vDivider.
   */
  @NonNull
  public final View divider;

  private CompareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull CompareAppBinding compareMonth,
      @NonNull CompareAppBinding compareWeek, @NonNull LinearLayout contentLayout,
      @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.compareMonth = compareMonth;
    this.compareWeek = compareWeek;
    this.contentLayout = contentLayout;
    this.title = title;
    this.divider = divider;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.clEmpty;
      ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.layoutCompareMonth;
      View layoutCompareMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompareMonth == null) {
        break missingId;
      }
      // Binding the block from its own root keeps month and week apart, although both hold
      // children with the same ids, because the nested lookups search only under that root. If the
      // block lacks a child, this call throws with that child's id rather than one of this card's
      // ids.
      CompareAppBinding compareMonth = CompareAppBinding.bind(layoutCompareMonth);

      id = ViewIds.layoutCompareWeek;
      View layoutCompareWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompareWeek == null) {
        break missingId;
      }
      // The month block is fully bound before the week block is looked up. So a month block with a
      // missing child throws before a missing week block is ever noticed.
      CompareAppBinding compareWeek = CompareAppBinding.bind(layoutCompareWeek);

      id = ViewIds.llContent;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The card root must be a ConstraintLayout, or this cast throws.
      return new CompareItemBinding((ConstraintLayout) rootView, emptyLayout, compareMonth,
          compareWeek, contentLayout, title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
