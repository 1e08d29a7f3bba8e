/*
 * Wraps an inflated usage-tab layout, whose root must be a ConstraintLayout, and holds typed
 * references to its parts: four nested bindings and a divider view. inflate builds the view tree
 * and hands it to bind. bind looks up each required child by id in a fixed order and either
 * returns a fully populated binding or throws, naming the first id that is absent. Each child
 * section is wrapped by its own binding class, so a failure inside one of those bind calls
 * surfaces before any later id is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ViewIds;

 public final class AppUsageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the child found under ViewIds.layoutAppUsage; the other three nested bindings follow the
   * same pattern with their own ids.
   */
  @NonNull
  public final ReportSortBinding appUsage;

  @NonNull
  public final AgeGroupChartBinding graph;

  @NonNull
  public final UsageCompareBinding mainInfo;

  @NonNull
  public final PeriodNavBinding period;

  @NonNull
  public final View divider;

  private AppUsageBinding(@NonNull ConstraintLayout rootView, @NonNull ReportSortBinding appUsage,
      @NonNull AgeGroupChartBinding graph, @NonNull UsageCompareBinding mainInfo,
      @NonNull PeriodNavBinding period, @NonNull View divider) {
    this.rootView = rootView;
    this.appUsage = appUsage;
    this.graph = graph;
    this.mainInfo = mainInfo;
    this.period = period;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUsageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs; attaching is then done by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_base_usage_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = ViewIds.layoutAppUsage;
      View layoutAppUsage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppUsage == null) {
        break missingId;
      }
      ReportSortBinding appUsage = ReportSortBinding.bind(layoutAppUsage);

      id = ViewIds.layoutGraph;
      View layoutGraph = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraph == null) {
        break missingId;
      }
      AgeGroupChartBinding graph = AgeGroupChartBinding.bind(layoutGraph);

      id = ViewIds.layoutMainInfo;
      View layoutMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainInfo == null) {
        break missingId;
      }
      UsageCompareBinding mainInfo = UsageCompareBinding.bind(layoutMainInfo);

      id = ViewIds.layoutPeriod;
      View layoutPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }
      PeriodNavBinding period = PeriodNavBinding.bind(layoutPeriod);

      id = ViewIds.vDividerAppUsage;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new AppUsageBinding((ConstraintLayout) rootView, appUsage, graph, mainInfo, period,
          divider);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
