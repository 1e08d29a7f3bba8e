/*
 * Holds typed references to the views of the data-usage report layout. The only factory, bind,
 * takes an already inflated root and looks up ten required children by id in a fixed order. It
 * either builds the binding or throws for the first child it cannot find. The root must be a
 * ConstraintLayout and is returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.report.view.AppUsageStick;
import com.skt.lib_commonmodule.ui.report.view.ReportPartialLoadingView;

import app.res.ViewIds;

public final class UsageReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Looked up under ViewIds.clNotRegal.
   */
  @NonNull
  public final ConstraintLayout notRegalLayout;

  @NonNull
  public final ReportPartialLoadingView dataLoadingView;

  @NonNull
  public final ImageView infinityImage;

  @NonNull
  public final ImageView refreshImage;

  /**
   * Looked up under ViewIds.stickView.
   */
  @NonNull
  public final AppUsageStick usageStick;

  @NonNull
  public final TextView dataRemainText;

  @NonNull
  public final TextView dataTotalText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateTimeText;

  private UsageReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout notRegalLayout,
      @NonNull ReportPartialLoadingView dataLoadingView, @NonNull ImageView infinityImage,
      @NonNull ImageView refreshImage, @NonNull AppUsageStick usageStick,
      @NonNull TextView dataRemainText, @NonNull TextView dataTotalText,
      @NonNull TextView titleText, @NonNull TextView updateTimeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.notRegalLayout = notRegalLayout;
    this.dataLoadingView = dataLoadingView;
    this.infinityImage = infinityImage;
    this.refreshImage = refreshImage;
    this.usageStick = usageStick;
    this.dataRemainText = dataRemainText;
    this.dataTotalText = dataTotalText;
    this.titleText = titleText;
    this.updateTimeText = updateTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageReportBinding bind(@NonNull View rootView) {
    // On the first missing view, "id" still holds that view's id for the error message.
    int id;
    // Any break skips the return and falls through to the error code below; only a run with no
    // break returns a binding.
    missingId: {
      // Order decides the reported id: if clContent is present and clNotRegal is missing, the
      // message names clNotRegal even when later views are missing too.
      id = ViewIds.clContent;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.clNotRegal;
      ConstraintLayout notRegalLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (notRegalLayout == null) {
        break missingId;
      }

      id = ViewIds.dataLoadingView;
      ReportPartialLoadingView dataLoadingView = (ReportPartialLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (dataLoadingView == null) {
        break missingId;
      }

      id = ViewIds.ivInfinity;
      ImageView infinityImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infinityImage == null) {
        break missingId;
      }

      id = ViewIds.ivRefresh;
      ImageView refreshImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = ViewIds.stickView;
      AppUsageStick usageStick = (AppUsageStick) ViewBindings.findChildViewById(rootView, id);
      if (usageStick == null) {
        break missingId;
      }

      id = ViewIds.tvDataRemainValue;
      TextView dataRemainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataRemainText == null) {
        break missingId;
      }

      id = ViewIds.tvDataTotalValue;
      TextView dataTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataTotalText == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tvUpdateTime;
      TextView updateTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all ten
      // lookups succeeded.
      return new UsageReportBinding((ConstraintLayout) rootView, contentLayout, notRegalLayout,
          dataLoadingView, infinityImage, refreshImage, usageStick, dataRemainText, dataTotalText,
          titleText, updateTimeText);
    }
    // Converts the numeric id to its resource name for the message; an id without a name makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
