/*
 * Holds typed references to one row of a top-three app list: a ranking icon, a rounded thumbnail,
 * the app name, usage text and a usage stick, a review block with an emotion icon and counts, and
 * a divider. inflate creates the row from LayoutRes.layout_report_main_today_top3_list_item and
 * hands it to bind. bind checks eleven ids in order and either builds the holder or throws with
 * the name of the first missing id. The holder keeps no other state, and getRoot returns the row's
 * root.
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

public final class Top3ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout appInfoLayout;

  @NonNull
  public final ConstraintLayout reviewLayout;

  @NonNull
  public final ImageView emotionIcon;

  @NonNull
  public final ImageView rankingIcon;

  @NonNull
  public final RoundedImageView thumbnailImage;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView reviewCountText;

  @NonNull
  public final TextView usageText;

  @NonNull
  public final AppUsageStick usageStick;

  @NonNull
  public final View divider;

  private Top3ListItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout appInfoLayout, @NonNull ConstraintLayout reviewLayout,
      @NonNull ImageView emotionIcon, @NonNull ImageView rankingIcon,
      @NonNull RoundedImageView thumbnailImage, @NonNull TextView appNameText,
      @NonNull TextView reviewText, @NonNull TextView reviewCountText, @NonNull TextView usageText,
      @NonNull AppUsageStick usageStick, @NonNull View divider) {
    this.root = root;
    this.appInfoLayout = appInfoLayout;
    this.reviewLayout = reviewLayout;
    this.emotionIcon = emotionIcon;
    this.rankingIcon = rankingIcon;
    this.thumbnailImage = thumbnailImage;
    this.appNameText = appNameText;
    this.reviewText = reviewText;
    this.reviewCountText = reviewCountText;
    this.usageText = usageText;
    this.usageStick = usageStick;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static Top3ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters, while
    // adding the row is left to attachToParent. parent may be null, and then the root gets no
    // parent-derived layout parameters.
    View root = inflater.inflate(LayoutRes.layout_report_main_today_top3_list_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly; a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a row with a missing view may already be in the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static Top3ListItemBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // Code after this block runs only through a break, which leaves id set to the lookup that
    // failed.
    missingId: {
      id = ViewIds.clAppInfo;
      ConstraintLayout appInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.clReview;
      ConstraintLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = ViewIds.ivEmotion;
      ImageView emotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon == null) {
        break missingId;
      }

      id = ViewIds.ivRanking;
      ImageView rankingIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankingIcon == null) {
        break missingId;
      }

      id = ViewIds.ivThumbnail;
      RoundedImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.tvAppName;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = ViewIds.tvReview;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.tvReviewCount;
      TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = ViewIds.tvUsage;
      TextView usageText = ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      id = ViewIds.usageStick;
      AppUsageStick usageStick = ViewBindings.findChildViewById(rootView, id);
      if (usageStick == null) {
        break missingId;
      }

      id = ViewIds.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView must be the row's ConstraintLayout root; a root of another type fails this cast
      // with ClassCastException.
      return new Top3ListItemBinding((ConstraintLayout) rootView, appInfoLayout, reviewLayout,
          emotionIcon, rankingIcon, thumbnailImage, appNameText, reviewText, reviewCountText,
          usageText, usageStick, divider);
    }
    // For example, a layout without ViewIds.vDivider passes the first ten lookups and breaks on
    // the last, so the message names that id. An id the resources do not know makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
