/*
 * Binds the views of an event popup dialog under a ConstraintLayout root: a close button, a check
 * box with a description text, a ViewPager2 with a page indicator, and an inner popup layout.
 * inflate builds the dialog layout and passes its root to bind. bind looks up the six views in a
 * fixed order and returns a binding only if all of them exist; otherwise it throws naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventPopupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final CommonCheckBox cbCheck;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ConstraintLayout layoutPopup;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Bound from ViewIds.tv_check_description.
   */
  @NonNull
  public final TextView descriptionText;

  private EventPopupDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull CommonCheckBox cbCheck, @NonNull ViewPagerIndicator indicator,
      @NonNull ConstraintLayout layoutPopup, @NonNull ViewPager2 pager,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cbCheck = cbCheck;
    this.indicator = indicator;
    this.layoutPopup = layoutPopup;
    this.pager = pager;
    this.descriptionText = descriptionText;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog's own root, which bind needs. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(LayoutRes.event_popup_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPopupDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The order is close button, check box, indicator, popup layout, pager, description. If both
      // the indicator and the pager are absent, the message names the indicator, because it is
      // checked first.
      id = ViewIds.btn_close;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.cb_check;
      CommonCheckBox cbCheck = (CommonCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      ViewPagerIndicator indicator = (ViewPagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.layout_popup;
      ConstraintLayout layoutPopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPopup == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.tv_check_description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new EventPopupDialogBinding((ConstraintLayout) rootView, btnClose, cbCheck, indicator,
          layoutPopup, pager, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, in the package:type/entry form, so the
    // layout missing that view can be located.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
