/*
 * View binding for a report row showing an app's rank, thumbnail, name, usage text, usage stick,
 * divider and a nested review block. bind looks up each child by id in the order of the fields,
 * binds the nested block through ItemReviewEmotionBinding.bind, and returns an instance only when
 * every view is present. Otherwise it throws naming the first missing id. inflate builds the row
 * from its layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.skt.lib_commonmodule.ui.report.view.AppUsageStick;
import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout/layout_home_card_report_app_list_item.xml
 */
public final class ItemReportAppUsageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appInfoLayout;

  @NonNull
  public final ImageView ivRanking;

  @NonNull
  public final RoundedImageView ivThumbnail;

  /**
   * A nested binding rather than a view, so callers reach the review block's own views through it.
   */
  @NonNull
  public final ItemReviewEmotionBinding layoutReviewBtn;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final AppUsageStick usageStick;

  @NonNull
  public final View vDivider;

  private ItemReportAppUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appInfoLayout, @NonNull ImageView ivRanking,
      @NonNull RoundedImageView ivThumbnail, @NonNull ItemReviewEmotionBinding layoutReviewBtn,
      @NonNull TextView tvAppName, @NonNull TextView tvUsage, @NonNull AppUsageStick usageStick,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.appInfoLayout = appInfoLayout;
    this.ivRanking = ivRanking;
    this.ivThumbnail = ivThumbnail;
    this.layoutReviewBtn = layoutReviewBtn;
    this.tvAppName = tvAppName;
    this.tvUsage = tvUsage;
    this.usageStick = usageStick;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportAppUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; addView below
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes.layout_home_card_report_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportAppUsageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The appInfoLayout field is found under the id clAppInfo, so the field name and the layout
      // id differ.
      id = ViewIds.clAppInfo;
      ConstraintLayout appInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (appInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.ivRanking;
      ImageView ivRanking = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRanking == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnail;
      RoundedImageView ivThumbnail = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = ViewIds.layoutReviewBtn;
      // Looked up as a plain View and checked for null first, so a missing included block is
      // reported by its own id before its inner views are bound.
      View layoutReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewBtn == null) {
        break missingId;
      }
      // If the included block lacks one of its own views, ItemReviewEmotionBinding.bind throws for
      // that inner id, and this method never reaches its own error path.
      ItemReviewEmotionBinding binding_layoutReviewBtn = ItemReviewEmotionBinding.bind(layoutReviewBtn);

      id = ViewIds.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ViewIds.tvUsage;
      TextView tvUsage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = ViewIds.usageStick;
      AppUsageStick usageStick = (AppUsageStick) ViewBindings.findChildViewById(rootView, id);
      if (usageStick == null) {
        break missingId;
      }

      id = ViewIds.vDivider;
      // The divider needs no specific type, so it is kept as a plain View without a cast.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemReportAppUsageBinding((ConstraintLayout) rootView, appInfoLayout, ivRanking,
          ivThumbnail, binding_layoutReviewBtn, tvAppName, tvUsage, usageStick, vDivider);
    }
    // Runs only after a break from the block, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
