/*
 * Holds typed references to the views of one app-usage list row, so callers can fill the row
 * without repeated id lookups. inflate builds the row from its layout resource and hands the new
 * root to bind. bind looks up each child by id in a fixed order. It either returns a binding with
 * all eleven children plus the ConstraintLayout root, or throws naming the first id it could not
 * find. A binding keeps no other state, so each one belongs to the single row it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.skt.lib_commonmodule.ui.report.view.AppUsageStick;
import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppUsageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clReview;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final RoundedImageView ivThumbnail;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCategoryHeader;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final AppUsageStick usageGraph;

  /**
   * Bound from the view with id ViewIds.vDivider, not from an id matching the field name.
   */
  @NonNull
  public final View divider;

  /**
   * Private so that a binding is only built in bind, after every view has been found and cast.
   */
  private AppUsageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clReview,
      @NonNull ImageView ivEmotion, @NonNull RoundedImageView ivThumbnail,
      @NonNull TextView tvAppName, @NonNull TextView tvCategoryHeader, @NonNull TextView tvReview,
      @NonNull TextView tvReviewCount, @NonNull TextView tvUsage,
      @NonNull AppUsageStick usageGraph, @NonNull View divider) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clReview = clReview;
    this.ivEmotion = ivEmotion;
    this.ivThumbnail = ivThumbnail;
    this.tvAppName = tvAppName;
    this.tvCategoryHeader = tvCategoryHeader;
    this.tvReview = tvReview;
    this.tvReviewCount = tvReviewCount;
    this.tvUsage = tvUsage;
    this.usageGraph = usageGraph;
    this.divider = divider;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the row's own root rather than the
    // parent, which is what bind needs. The parent, when given, only supplies layout params, and
    // attaching happens separately below.
    View root = inflater.inflate(LayoutRes.layout_app_usage_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step stores its id before searching, and the block is left at the first absence. For
    // example, if clContent and clReview are found but ivEmotion is not, id ends as
    // ViewIds.ivEmotion and the later lookups never run.
    missingId: {
      id = ViewIds.clContent;
      // Each cast assumes the layout declares that id on a view of this type. A view of another
      // type fails here with ClassCastException rather than later at use.
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ViewIds.clReview;
      ConstraintLayout clReview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clReview == null) {
        break missingId;
      }

      id = ViewIds.ivEmotion;
      ImageView ivEmotion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnail;
      RoundedImageView ivThumbnail = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = ViewIds.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ViewIds.tvCategoryHeader;
      TextView tvCategoryHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryHeader == null) {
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

      id = ViewIds.tvUsage;
      TextView tvUsage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = ViewIds.usageGraph;
      AppUsageStick usageGraph = (AppUsageStick) ViewBindings.findChildViewById(rootView, id);
      if (usageGraph == null) {
        break missingId;
      }

      id = ViewIds.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so bind only accepts a row whose top view is
      // a ConstraintLayout.
      return new AppUsageItemBinding((ConstraintLayout) rootView, clContent, clReview, ivEmotion,
          ivThumbnail, tvAppName, tvCategoryHeader, tvReview, tvReviewCount, tvUsage, usageGraph,
          divider);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
