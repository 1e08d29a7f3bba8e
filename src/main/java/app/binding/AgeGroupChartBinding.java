/*
 * Holds typed references to the views of an age-group chart whose root is a ConstraintLayout: a
 * bar chart, a category RecyclerView, a tooltip button with its layout and description text, and a
 * guide row with an icon and text. bind looks up eight ids in a fixed order and builds the holder
 * only when every lookup finds a view. Otherwise it throws with the resource name of the first id
 * that failed. getRoot returns the same view that was given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.report.view.BarChart;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgeGroupChartBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final ImageView toolTipButton;

  @NonNull
  public final ConstraintLayout ageGroupGuideLayout;

  @NonNull
  public final ConstraintLayout toolTipButtonLayout;

  @NonNull
  public final ImageView ageGroupGuideIcon;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView ageGroupGuideText;

  @NonNull
  public final TextView toolTipDescriptionText;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private AgeGroupChartBinding(@NonNull ConstraintLayout root, @NonNull BarChart chart,
      @NonNull ImageView toolTipButton, @NonNull ConstraintLayout ageGroupGuideLayout,
      @NonNull ConstraintLayout toolTipButtonLayout, @NonNull ImageView ageGroupGuideIcon,
      @NonNull RecyclerView categoryList, @NonNull TextView ageGroupGuideText,
      @NonNull TextView toolTipDescriptionText) {
    this.root = root;
    this.chart = chart;
    this.toolTipButton = toolTipButton;
    this.ageGroupGuideLayout = ageGroupGuideLayout;
    this.toolTipButtonLayout = toolTipButtonLayout;
    this.ageGroupGuideIcon = ageGroupGuideIcon;
    this.categoryList = categoryList;
    this.ageGroupGuideText = ageGroupGuideText;
    this.toolTipDescriptionText = toolTipDescriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AgeGroupChartBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return. Code after the block runs
    // only after such a break, so id then holds the lookup that failed.
    missingId: {
      id = ViewIds.barChart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ViewIds.btnToolTip;
      ImageView toolTipButton = ViewBindings.findChildViewById(rootView, id);
      if (toolTipButton == null) {
        break missingId;
      }

      id = ViewIds.clAgeGroupGuide;
      ConstraintLayout ageGroupGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupGuideLayout == null) {
        break missingId;
      }

      id = ViewIds.clToolTipBtn;
      ConstraintLayout toolTipButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolTipButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.ivAgeGroupGuide;
      ImageView ageGroupGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupGuideIcon == null) {
        break missingId;
      }

      id = ViewIds.rvCategory;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = ViewIds.tvAgeGroupGuide;
      TextView ageGroupGuideText = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupGuideText == null) {
        break missingId;
      }

      id = ViewIds.tvToolTipDesc;
      TextView toolTipDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (toolTipDescriptionText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new AgeGroupChartBinding((ConstraintLayout) rootView, chart, toolTipButton,
          ageGroupGuideLayout, toolTipButtonLayout, ageGroupGuideIcon, categoryList,
          ageGroupGuideText, toolTipDescriptionText);
    }
    // For example, a missing tooltip description reports the name of ViewIds.tvToolTipDesc. An id
    // the resources do not know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
