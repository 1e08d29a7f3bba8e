/*
 * Holds direct references to the views of the write app review dialog content layout. These are a
 * NestedScrollView, a RecyclerView of rate items, an input area with a title, a description and an
 * edit box, and two plain views named for start and end fades. inflate builds the layout and binds
 * it. bind finds the eight required children by id in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;

public final class LayoutWriteAppReviewDialogContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final CommonEditBox etReview;

  /**
   * Only the RecyclerView itself is bound here; this class sets up neither its adapter nor its
   * rows.
   */
  @NonNull
  public final RecyclerView rvRateItems;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvInputDesc;

  @NonNull
  public final TextView tvInputTitle;

  /**
   * vEndFade and vStartFade are typed as plain View, so any view class under these ids passes the
   * lookup without a cast failure.
   */
  @NonNull
  public final View vEndFade;

  @NonNull
  public final View vStartFade;

  /**
   * Private; only bind creates instances.
   */
  private LayoutWriteAppReviewDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInput, @NonNull CommonEditBox etReview,
      @NonNull RecyclerView rvRateItems, @NonNull NestedScrollView svContent,
      @NonNull TextView tvInputDesc, @NonNull TextView tvInputTitle, @NonNull View vEndFade,
      @NonNull View vStartFade) {
    this.rootView = rootView;
    this.clInput = clInput;
    this.etReview = etReview;
    this.rvRateItems = rvRateItems;
    this.svContent = svContent;
    this.tvInputDesc = tvInputDesc;
    this.tvInputTitle = tvInputTitle;
    this.vEndFade = vEndFade;
    this.vStartFade = vStartFade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWriteAppReviewDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root; the explicit addView attaches it only when asked, and it
   * needs a non-null parent in that case.
   */
  @NonNull
  public static LayoutWriteAppReviewDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_write_app_review_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWriteAppReviewDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so the error path can name the one that failed.
      id = R.id.clInput;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.etReview;
      CommonEditBox etReview = ViewBindings.findChildViewById(rootView, id);
      if (etReview == null) {
        break missingId;
      }

      id = R.id.rvRateItems;
      RecyclerView rvRateItems = ViewBindings.findChildViewById(rootView, id);
      if (rvRateItems == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvInputDesc;
      TextView tvInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDesc == null) {
        break missingId;
      }

      id = R.id.tvInputTitle;
      TextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      id = R.id.vEndFade;
      View vEndFade = ViewBindings.findChildViewById(rootView, id);
      if (vEndFade == null) {
        break missingId;
      }

      id = R.id.vStartFade;
      View vStartFade = ViewBindings.findChildViewById(rootView, id);
      if (vStartFade == null) {
        break missingId;
      }

      // All eight views were found; the root cast requires a ConstraintLayout.
      return new LayoutWriteAppReviewDialogContentBinding((ConstraintLayout) rootView, clInput,
          etReview, rvRateItems, svContent, tvInputDesc, tvInputTitle, vEndFade, vStartFade);
    }
    // Example: if every view but vStartFade exists, the checks reach the last lookup, break with
    // id equal to R.id.vStartFade, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
