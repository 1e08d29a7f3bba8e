/*
 * Binds one item of a horizontal app list in a report, under a ConstraintLayout root: a rounded
 * thumbnail, an AppRateCircle and the app name. inflate creates the item from its layout resource
 * and hands it to bind. bind looks the three views up in that order and throws a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.skt.lib_commonmodule.ui.report.view.AppRateCircle;
import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportAppItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ViewIds.ivThumbnail.
   */
  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final AppRateCircle rateCircle;

  /**
   * Bound from ViewIds.tvAppName.
   */
  @NonNull
  public final TextView appName;

  private ReportAppItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView thumbnail, @NonNull AppRateCircle rateCircle,
      @NonNull TextView appName) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.rateCircle = rateCircle;
    this.appName = appName;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAppItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item's own root for bind. The parent only supplies
    // layout params.
    View root = inflater.inflate(LayoutRes.layout_report_main_horizontal_app_list_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAppItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The search stops at the first missing view. An item lacking both the thumbnail and the
      // name therefore reports only ViewIds.ivThumbnail.
      id = ViewIds.ivThumbnail;
      RoundedImageView thumbnail = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.rateCircle;
      AppRateCircle rateCircle = (AppRateCircle) ViewBindings.findChildViewById(rootView, id);
      if (rateCircle == null) {
        break missingId;
      }

      id = ViewIds.tvAppName;
      TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ReportAppItemBinding((ConstraintLayout) rootView, thumbnail, rateCircle, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
