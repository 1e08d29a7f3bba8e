/*
 * Holds the two views of one rate list item: a custom check box and a description text under a
 * ConstraintLayout root. inflate builds the item layout and binds it. bind finds cbRate and then
 * tvDesc, and throws a NullPointerException that names the first missing id.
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

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.tjuniorparents.R;

public final class LayoutWriteAppReviewDialogRateListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonCheckBox cbRate;

  @NonNull
  public final TextView tvDesc;

  /**
   * Private; bind is its only caller.
   */
  private LayoutWriteAppReviewDialogRateListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonCheckBox cbRate, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.cbRate = cbRate;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWriteAppReviewDialogRateListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because attaching is done by addView after
   * inflation runs with attach turned off.
   */
  @NonNull
  public static LayoutWriteAppReviewDialogRateListItemBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_write_app_review_dialog_rate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWriteAppReviewDialogRateListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup, so the error message names the view that was not found.
      id = R.id.cbRate;
      CommonCheckBox cbRate = ViewBindings.findChildViewById(rootView, id);
      if (cbRate == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutWriteAppReviewDialogRateListItemBinding((ConstraintLayout) rootView, cbRate,
          tvDesc);
    }
    // Example: if cbRate exists but tvDesc does not, id holds R.id.tvDesc and getResourceName
    // expands it into the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
