/*
 * Binds fragment_notification_sub_tab into typed fields: an empty-state area with its layout,
 * image and text, a NestedScrollView with a RecyclerView, a Group, a Space and three further text
 * views. inflate hands the inflated root to bind. bind resolves ten child ids in order and builds
 * the binding only when each was found; otherwise it throws a NullPointerException with the first
 * missing id's name. contentLayout is not looked up: it is the root itself, so it and getRoot()
 * return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class NotificationSubTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * Same reference as rootView; this field does not point to a separate child view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Comes from gr_give_cancel. A ConstraintLayout Group applies visibility changes to every view
   * it references, so toggling it affects several views at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView batchText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final TextView giveText;

  private NotificationSubTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull Group group, @NonNull AppCompatImageView emptyImage,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull Space space, @NonNull TextView batchText, @NonNull TextView cancelText,
      @NonNull AppCompatTextView emptyText, @NonNull TextView giveText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.group = group;
    this.emptyImage = emptyImage;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.space = space;
    this.batchText = batchText;
    this.cancelText = cancelText;
    this.emptyText = emptyText;
    this.giveText = giveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSubTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. addView attaches the view and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_sub_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSubTabBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // findChildViewById skips the root view itself, so the root is reused directly and id is
      // left unchanged. This cast runs before the remaining lookups, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than at the return.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.gr_give_cancel;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView emptyImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_batch;
      TextView batchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batchText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_give;
      TextView giveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giveText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentLayout, which is why both
      // hold the same view.
      return new NotificationSubTabBinding((ConstraintLayout) rootView, emptyLayout, contentLayout,
          group, emptyImage, nestedScrollView, recyclerView, space, batchText, cancelText,
          emptyText, giveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
