/*
 * Gives typed access to the six required child views of the activity_control_edit_sleep_mode
 * layout, under a RelativeLayout root. inflate builds the layout and passes its root to bind. bind
 * looks up each id in a fixed order, creates the object only when all six are found, and otherwise
 * throws an exception that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public final class ControlEditSleepModeBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind fills it by casting the view it is given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommParentTitleBarLayout controlSleepModeTitlebar;

  @NonNull
  public final CommonTxtBtnConfirm sleepModeApplyBtn;

  @NonNull
  public final CommonTxtBtnCancel sleepModeCancelBtn;

  @NonNull
  public final TextView sleepModeEndTimeTxt;

  @NonNull
  public final Button sleepModeInitBtn;

  @NonNull
  public final TextView sleepModeStartTimeTxt;

  /**
   * The constructor is private, so instances exist only after bind has found every view. Because
   * of that, none of these final fields is ever null.
   */
  private ControlEditSleepModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CommParentTitleBarLayout controlSleepModeTitlebar,
      @NonNull CommonTxtBtnConfirm sleepModeApplyBtn,
      @NonNull CommonTxtBtnCancel sleepModeCancelBtn, @NonNull TextView sleepModeEndTimeTxt,
      @NonNull Button sleepModeInitBtn, @NonNull TextView sleepModeStartTimeTxt) {
    this.rootView = rootView;
    this.controlSleepModeTitlebar = controlSleepModeTitlebar;
    this.sleepModeApplyBtn = sleepModeApplyBtn;
    this.sleepModeCancelBtn = sleepModeCancelBtn;
    this.sleepModeEndTimeTxt = sleepModeEndTimeTxt;
    this.sleepModeInitBtn = sleepModeInitBtn;
    this.sleepModeStartTimeTxt = sleepModeStartTimeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlEditSleepModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by delegating to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlEditSleepModeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. The parent
    // is still used to build that root's layout params, and attaching, if requested, happens
    // through addView below. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_control_edit_sleep_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlEditSleepModeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first failed lookup. id then still holds that failed id for
    // the error message below.
    missingId: {
      id = R.id.control_sleep_mode_titlebar;
      CommParentTitleBarLayout controlSleepModeTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (controlSleepModeTitlebar == null) {
        break missingId;
      }

      id = R.id.sleep_mode_apply_btn;
      CommonTxtBtnConfirm sleepModeApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (sleepModeApplyBtn == null) {
        break missingId;
      }

      id = R.id.sleep_mode_cancel_btn;
      CommonTxtBtnCancel sleepModeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (sleepModeCancelBtn == null) {
        break missingId;
      }

      id = R.id.sleep_mode_end_time_txt;
      TextView sleepModeEndTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (sleepModeEndTimeTxt == null) {
        break missingId;
      }

      id = R.id.sleep_mode_init_btn;
      // A view with this id that is not a Button fails the cast on this assignment with
      // ClassCastException. It does not take the missing-view path.
      Button sleepModeInitBtn = ViewBindings.findChildViewById(rootView, id);
      if (sleepModeInitBtn == null) {
        break missingId;
      }

      id = R.id.sleep_mode_start_time_txt;
      TextView sleepModeStartTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (sleepModeStartTimeTxt == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six lookups have succeeded. A root of
      // another type throws ClassCastException here.
      return new ControlEditSleepModeBinding((RelativeLayout) rootView, controlSleepModeTitlebar,
          sleepModeApplyBtn, sleepModeCancelBtn, sleepModeEndTimeTxt, sleepModeInitBtn,
          sleepModeStartTimeTxt);
    }
    // This line is reached only through a break. The resource name of the failed id goes into the
    // exception message. For example, a missing sleep_mode_init_btn is reported by that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
