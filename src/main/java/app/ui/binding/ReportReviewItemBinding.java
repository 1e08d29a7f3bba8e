/*
 * Gives typed access to the eleven required child views of one item built from
 * layout_report_app_detail_review_list_item, under a ConstraintLayout root. inflate builds the
 * layout and hands its root to bind. bind checks each id in order and creates the object only when
 * every view is found. On the first miss it throws an exception that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.lib_commonmodule.ui.common.view.ReadMoreView;
import com.skt.tjuniorparents.R;

public final class ReportReviewItemBinding implements ViewBinding {
  /**
   * This is the root view returned by getRoot. bind fills it by casting the view it is given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three fields that follow share the CommonTxtSubBtnCancel type. Each one is bound by its
   * own id, so a view of that type found under the wrong id is not swapped in.
   */
  @NonNull
  public final CommonTxtSubBtnCancel btnDelete;

  @NonNull
  public final CommonTxtSubBtnCancel btnModify;

  @NonNull
  public final CommonTxtSubBtnCancel btnReport;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivMyReviewBadge;

  @NonNull
  public final ImageView ivOsLogo;

  @NonNull
  public final ImageView ivRateEmoji;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final ReadMoreView tvReviewContent;

  @NonNull
  public final TextView tvWriteDate;

  /**
   * The constructor is private, so bind is the only place that creates instances, and it does so
   * after every lookup has returned a non-null view.
   */
  private ReportReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTxtSubBtnCancel btnDelete, @NonNull CommonTxtSubBtnCancel btnModify,
      @NonNull CommonTxtSubBtnCancel btnReport, @NonNull ConstraintLayout clHeader,
      @NonNull ImageView ivMyReviewBadge, @NonNull ImageView ivOsLogo,
      @NonNull ImageView ivRateEmoji, @NonNull TextView tvName, @NonNull TextView tvRelation,
      @NonNull ReadMoreView tvReviewContent, @NonNull TextView tvWriteDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.btnReport = btnReport;
    this.clHeader = clHeader;
    this.ivMyReviewBadge = ivMyReviewBadge;
    this.ivOsLogo = ivOsLogo;
    this.ivRateEmoji = ivRateEmoji;
    this.tvName = tvName;
    this.tvRelation = tvRelation;
    this.tvReviewContent = tvReviewContent;
    this.tvWriteDate = tvWriteDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload is offered, so callers must always pass a parent, which may
   * be null, and state whether to attach.
   */
  @NonNull
  public static ReportReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the item's own root and not the parent.
    // The parent is still used to build the root's layout params. Attaching happens below only
    // when asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_report_app_detail_review_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in the order written. When several are missing, the first one in this
    // sequence is the one reported.
    missingId: {
      id = R.id.btnDelete;
      CommonTxtSubBtnCancel btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnModify;
      CommonTxtSubBtnCancel btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.btnReport;
      CommonTxtSubBtnCancel btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.clHeader;
      // clHeader is looked up beneath the root and is a separate view from it, even though both
      // are ConstraintLayouts.
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivMyReviewBadge;
      ImageView ivMyReviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivMyReviewBadge == null) {
        break missingId;
      }

      id = R.id.ivOsLogo;
      ImageView ivOsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOsLogo == null) {
        break missingId;
      }

      id = R.id.ivRateEmoji;
      ImageView ivRateEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivRateEmoji == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tvReviewContent;
      // The declared type here is ReadMoreView. A view with this id of any other class makes this
      // assignment throw ClassCastException instead of breaking out of the block.
      ReadMoreView tvReviewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewContent == null) {
        break missingId;
      }

      id = R.id.tvWriteDate;
      TextView tvWriteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteDate == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all eleven lookups have passed. A root of
      // another type throws ClassCastException at this point.
      return new ReportReviewItemBinding((ConstraintLayout) rootView, btnDelete, btnModify,
          btnReport, clHeader, ivMyReviewBadge, ivOsLogo, ivRateEmoji, tvName, tvRelation,
          tvReviewContent, tvWriteDate);
    }
    // This line is reached only through a break, with id holding the first lookup that failed. Its
    // resource name makes up the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
