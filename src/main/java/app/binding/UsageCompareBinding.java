/*
 * Holds typed references to a usage comparison block rooted at a ConstraintLayout: a LinearLayout
 * plus four text views for the main usage time and title, the update time and the comparison text.
 * bind looks up five ids in a fixed order and returns the holder only when each is found.
 * Otherwise it throws with the resource name of the first missing id.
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

public final class UsageCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout usageCompareLayout;

  @NonNull
  public final TextView mainUsageTimeText;

  @NonNull
  public final TextView mainUsageTitleText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final TextView usageCompareText;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private UsageCompareBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout usageCompareLayout, @NonNull TextView mainUsageTimeText,
      @NonNull TextView mainUsageTitleText, @NonNull TextView updateTimeText,
      @NonNull TextView usageCompareText) {
    this.root = root;
    this.usageCompareLayout = usageCompareLayout;
    this.mainUsageTimeText = mainUsageTimeText;
    this.mainUsageTitleText = mainUsageTitleText;
    this.updateTimeText = updateTimeText;
    this.usageCompareText = usageCompareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UsageCompareBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out here and skips the return, with id still holding the lookup
    // that failed.
    missingId: {
      id = ViewIds.llUsageCompare;
      LinearLayout usageCompareLayout = ViewBindings.findChildViewById(rootView, id);
      if (usageCompareLayout == null) {
        break missingId;
      }

      id = ViewIds.tvMainUsageTime;
      TextView mainUsageTimeText = ViewBindings.findChildViewById(rootView, id);
      if (mainUsageTimeText == null) {
        break missingId;
      }

      id = ViewIds.tvMainUsageTitle;
      TextView mainUsageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mainUsageTitleText == null) {
        break missingId;
      }

      id = ViewIds.tvUpdateTime;
      TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      id = ViewIds.tvUsageCompare;
      TextView usageCompareText = ViewBindings.findChildViewById(rootView, id);
      if (usageCompareText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a ConstraintLayout.
      return new UsageCompareBinding((ConstraintLayout) rootView, usageCompareLayout,
          mainUsageTimeText, mainUsageTitleText, updateTimeText, usageCompareText);
    }
    // For example, if only ViewIds.tvUpdateTime is absent, three lookups pass, the fourth breaks,
    // and the NullPointerException names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
