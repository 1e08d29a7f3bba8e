/*
 * Holds typed references to the views of an app review detail layout whose root is a
 * ConstraintLayout. The static bind looks up nine child views by id and builds an instance through
 * the private constructor only when every lookup succeeds, so each public field is non-null
 * afterwards. getRoot returns the root passed to bind. No inflate helper is offered, so callers
 * inflate the layout themselves and pass its root view to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.tjuniorparents.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppReviewDetailBinding implements ViewBinding {
  @NonNull
  public final CommonTxtSubBtnCancel addReviewButton;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView avgUsageText;

  @NonNull
  public final LinearLayout detailInfoLayout;

  @NonNull
  public final TextView rankingText;

  /**
   * Kept private and exposed through getRoot, typed as the ConstraintLayout that the ViewBinding
   * contract's return type is narrowed to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private AppReviewDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTxtSubBtnCancel addReviewButton, @NonNull RoundedImageView thumbnailImage,
      @NonNull LinearLayout detailInfoLayout, @NonNull TextView ageText,
      @NonNull TextView appNameText, @NonNull TextView avgUsageText, @NonNull TextView rankingText,
      @NonNull TextView titleText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.addReviewButton = addReviewButton;
    this.thumbnailImage = thumbnailImage;
    this.detailInfoLayout = detailInfoLayout;
    this.ageText = ageText;
    this.appNameText = appNameText;
    this.avgUsageText = avgUsageText;
    this.rankingText = rankingText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order and stop at the first missing id. For example, if btnAddReview,
   * ivThumbnail and llDetailInfo are found but tvAge is not, id still holds R.id.tvAge when the
   * block is left. The exception then names that id alone, even if later views are also missing.
   */
  @NonNull
  public static AppReviewDetailBinding bind(@NonNull View view) {
    // The first view that is not found leaves the block with its id set for the error.
    int id;
    missingId: {
      id = R.id.btnAddReview;
      CommonTxtSubBtnCancel addReviewButton = (CommonTxtSubBtnCancel) ViewBindings.findChildViewById(view, id);
      if (addReviewButton == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      RoundedImageView thumbnailImage = (RoundedImageView) ViewBindings.findChildViewById(view, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.llDetailInfo;
      LinearLayout detailInfoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (detailInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView ageText = (TextView) ViewBindings.findChildViewById(view, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView appNameText = (TextView) ViewBindings.findChildViewById(view, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tvAvgUsage;
      TextView avgUsageText = (TextView) ViewBindings.findChildViewById(view, id);
      if (avgUsageText == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView rankingText = (TextView) ViewBindings.findChildViewById(view, id);
      if (rankingText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView versionText = (TextView) ViewBindings.findChildViewById(view, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new AppReviewDetailBinding((ConstraintLayout) view, addReviewButton, thumbnailImage,
          detailInfoLayout, ageText, appNameText, avgUsageText, rankingText, titleText,
          versionText);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message is
    // readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
