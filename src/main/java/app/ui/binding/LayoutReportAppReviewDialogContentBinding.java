/*
 * Holds direct references to the three views of the report app review dialog content layout: a
 * custom edit box and two description texts under a ConstraintLayout root. bind looks each one up
 * by id and throws a NullPointerException naming the first missing one. inflate is a shortcut that
 * inflates the layout and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;

public final class LayoutReportAppReviewDialogContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonEditBox etReview;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private LayoutReportAppReviewDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonEditBox etReview, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2) {
    this.rootView = rootView;
    this.etReview = etReview;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportAppReviewDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand, so a true attachToParent needs a non-null
   * parent.
   */
  @NonNull
  public static LayoutReportAppReviewDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_report_app_review_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportAppReviewDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the lookup, so a failure leaves id pointing at the view that was not
      // found.
      id = R.id.etReview;
      CommonEditBox etReview = ViewBindings.findChildViewById(rootView, id);
      if (etReview == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      return new LayoutReportAppReviewDialogContentBinding((ConstraintLayout) rootView, etReview,
          tvDesc1, tvDesc2);
    }
    // Example: if etReview and tvDesc1 are found but tvDesc2 is missing, the message carries
    // tvDesc2's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
